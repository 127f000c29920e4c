/*
 * Shows every message from one database table as a scrolling list, with a native banner ad above
 * it. The caller supplies a display name under "SongName". onCreate maps that name to a table,
 * reads the table's second column into memory and passes the strings to BdayMessageListAdapter.
 * The adapter also owns an interstitial ad, which onDestroy releases along with the banner.
 */
package com.talrivo.effectmaster.happybirthdaystatusquotes.bdaymessage;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.talrivo.effectmaster.happybirthdaystatusquotes.R;
import com.talrivo.effectmaster.happybirthdaystatusquotes.birthdayStatus.StatusDatabase;

import java.util.ArrayList;

public class BdayMessageListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    TextView titleView;
    ImageView backButton;
    ArrayList<String> messageList;

    /**
     * Both start empty. songName is replaced by the intent extra, and wishType by the table name
     * derived from it.
     */
    String songName = "", wishType = "";
    private NativeBannerAd nativeBannerAd;

    /**
     * Same banner flow as the category screen. On load, the rendered view goes into
     * banner_container and tvLoadingAds is hidden; on error, the label stays.
     */
    private void loadBannerAd() {
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.FB_NativeBanner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                View adView = NativeBannerAdView.render(BdayMessageListActivity.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.banner_container);
                // Adding the Ad to the Main Layout
                nativeAdContainer.addView(adView);
                findViewById(R.id.tvLoadingAds).setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the category screen's layout, so the same tvTitle, rv_songList and img_Back ids
        // exist here.
        setContentView(R.layout.bday_message_list);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Intent intent = getIntent();
        // A "SongName" extra is required. If it is missing, songName is null and the first
        // equalsIgnoreCase call below throws.
        songName = intent.getStringExtra("SongName");


        // Maps the display name to a table name. Any name not listed here selects
        // bestFriendWishes. The table names, daghterWishes included, must match the database as
        // written.
        // The status and poem screens pass their own names.
        wishType = songName.equalsIgnoreCase("Birthday Status") ? "birthdayStatus" : songName.equalsIgnoreCase("Birthday Poems") ? "birthdayPoems" : songName.equalsIgnoreCase("Father's Birthday Wishes") ? "fatherWishes" : songName.equalsIgnoreCase("Mother's Birthday Wishes") ? "motherWishes" : songName.equalsIgnoreCase("Brother's Birthday Wishes") ? "brotherWishes" : songName.equalsIgnoreCase("Sister's Birthday Wishes") ? "sisterWishes" : songName.equalsIgnoreCase("Son's Birthday Wishes") ? "sonWishes" : songName.equalsIgnoreCase("Daughter's Birthday Wishes") ? "daghterWishes" : songName.equalsIgnoreCase("Husband's Birthday Wishes") ? "husbandWishes" : songName.equalsIgnoreCase("Wife's Birthday Wishes") ? "wifeWishes" : songName.equalsIgnoreCase("Kid's Birthday Wishes") ? "kidsWishes" : songName.equalsIgnoreCase("Boy Friend's Birthday Wishes") ? "bfWishes" : songName.equalsIgnoreCase("Advance Birthday Wishes") ? "advanceWishes" : songName.equalsIgnoreCase("Belated Birthday Wishes") ? "belatedWishes" : songName.equalsIgnoreCase("Girl Friend's Birthday Wishes") ? "gfWishes" : "bestFriendWishes";


        // Example of the mapping: "sister's birthday wishes" matches case-insensitively and gives
        // "sisterWishes". "Best Friend's Birthday Wishes" has no branch of its own and reaches
        // bestFriendWishes only through the default.
        loadBannerAd();
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(songName);

        messageList = new ArrayList<>();

        StatusDatabase statusDatabase = new StatusDatabase(this);
        Cursor cursor = null;
        try {
            // createDatabase must run before openDatabase, and both must run before any cursor is
            // requested from StatusDatabase.
            statusDatabase.createDatabase();
            statusDatabase.openDatabase();

            cursor = statusDatabase.getTableCursor(wishType);
            messageList.clear();

            // Each row contributes getString(1), its second column. Every string is copied into
            // messageList before the finally block closes the cursor, so the adapter never needs
            // the cursor.
            while (cursor.moveToNext()) {
                messageList.add(cursor.getString(1));
            }

            recyclerView = (RecyclerView) findViewById(R.id.rv_songList);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
            // The adapter is created, and its interstitial ad starts loading, only when the whole
            // read succeeds.
            recyclerView.setAdapter(new BdayMessageListAdapter(this, messageList, wishType, songName));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            statusDatabase.close();
        }

        backButton = (ImageView) findViewById(R.id.img_Back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        nativeBannerAd.destroy();
        // The adapter exists only if the database read succeeded, hence this check before
        // destroying its interstitial.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            ((BdayMessageListAdapter) recyclerView.getAdapter()).interstitialAd.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
