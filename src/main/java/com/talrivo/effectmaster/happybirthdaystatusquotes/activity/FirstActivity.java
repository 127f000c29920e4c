/*
 * Shows the start layout and opens MainActivity when the start control is clicked.
 */
package com.talrivo.effectmaster.happybirthdaystatusquotes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.talrivo.effectmaster.happybirthdaystatusquotes.R;

/**
 * Start screen: the app's name and a start control that opens the home screen.
 */
public class FirstActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_first);
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity is not finished here, so Back from MainActivity returns to this
                // screen.
                FirstActivity.this.startActivity(new Intent(FirstActivity.this, MainActivity.class));
            }
        });
    }
}
