/*
 * Reads column 1 of every row in the table named by the "tableName" extra into a list, then pages
 * through that list with one centred TextView per message, opening on the "position" extra. All
 * database work ends, and the database is closed, inside onCreate before the adapter is set, so
 * the adapter reads only the in-memory messages list. The back control just finishes the activity.
 */
package com.talrivo.effectmaster.happybirthdaystatusquotes.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivo.effectmaster.happybirthdaystatusquotes.R;
import com.talrivo.effectmaster.happybirthdaystatusquotes.birthdayStatus.StatusDatabase;

import java.util.ArrayList;

/**
 * Shows the messages of the "tableName" table one to a page, starting at "position", under the
 * "titleName" title.
 */
public class ActivitymessageViewPager extends AppCompatActivity {
    ViewPager viewPager;
    ArrayList<String> messages;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_message_pager);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("titleName"));
        findViewById(R.id.img_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Filled before the adapter is attached, so getCount already returns the final size at the
        // first layout.
        this.messages = new ArrayList<>();
        StatusDatabase statusDatabase = new StatusDatabase(this);
        Cursor cursor = null;
        try {
            // The bundled file is copied only when it is missing, and it must exist before
            // openDatabase opens it, so these two calls keep this order.
            statusDatabase.createDatabase();
            statusDatabase.openDatabase();
            cursor = statusDatabase.getTableCursor(getIntent().getStringExtra("tableName"));
            while (cursor.moveToNext()) {
                // Rows come ordered by _id, so page n shows the text of the n-th row.
                this.messages.add(cursor.getString(1));
            }
        } catch (Exception e) {
            // Any failure, such as an unknown table name, is only printed; the pager then shows
            // the rows read before it, possibly none.
            e.printStackTrace();
        } finally {
            // The cursor is still null when a step before the query threw.
            if (cursor != null) {
                cursor.close();
            }
            statusDatabase.close();
        }

        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ActivitymessageViewPager.this.messages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key object of each page is its own TextView, as instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(ActivitymessageViewPager.this);
                page.setGravity(Gravity.CENTER);
                page.setPadding(48, 48, 48, 48);
                page.setTextSize(22);
                page.setText(ActivitymessageViewPager.this.messages.get(position));
                // The adapter must add the page to the container itself; ViewPager only takes the
                // returned key.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // A missing extra gives page 0; ViewPager clamps a value past the end to the last page,
        // for example 9 with 5 messages opens page 4.
        this.viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
