/*
 * Main menu screen that opens one of three content activities, with ads shown along the way.
 * onCreate calls initAds, which builds a progress dialog and starts loading a native banner and an
 * interstitial. Each of the three image buttons stores a code in selectedType. If no interstitial
 * has loaded, the button opens its activity at once. Otherwise it shows the dialog and calls
 * showAdThenOpen, and the interstitial's dismissal callback reads selectedType to open the chosen
 * activity. Back replaces this screen with FirstActivity in a fresh task.
 */
package com.talrivo.effectmaster.happybirthdaystatusquotes.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.talrivo.effectmaster.happybirthdaystatusquotes.R;
import com.talrivo.effectmaster.happybirthdaystatusquotes.bdaymessage.BdayMessageActivity;
import com.talrivo.effectmaster.happybirthdaystatusquotes.birthdayPoems.BdayPoemsActivity;
import com.talrivo.effectmaster.happybirthdaystatusquotes.birthdayStatus.BdayStatusActivity;

public class MainActivity extends AppCompatActivity {
    Dialog progressDialog;
    ImageView backButton;
    ImageView poemButton;
    ImageView statusButton;
    ImageView wishesButton;
    private InterstitialAd interstitialAd;
    private NativeBannerAd nativeBannerAd;
    /**
     * Route code shared between the click handlers and the interstitial dismissal callback: 101
     * opens BdayStatusActivity, 102 BdayPoemsActivity and 103 BdayMessageActivity. Any other
     * value, including the initial 0, opens nothing after an ad.
     */
    private int selectedType;

    private void initAds() {
        // Built once per activity instance in onCreate. The click handlers show it, and it is
        // dismissed both by showAdThenOpen and by the interstitial dismissal callback.
        this.progressDialog = new Dialog(this);
        // The no-title feature must be requested before setContentView on the dialog.
        this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.progressDialog.getWindow().setGravity(Gravity.CENTER);
        this.progressDialog.getWindow().setWindowAnimations(R.style.PauseDialogAnimation1);
        this.progressDialog.setContentView(R.layout.dialog_layout_progress);
        // Touches outside the dialog do not close it, so it stays up for the whole ad delay.
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.nativeBannerAd = new NativeBannerAd(this, getString(R.string.FB_NativeBanner));
        this.nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            // Renders the loaded banner into banner_container with the HEIGHT_100 template and
            // hides the loading text. onError is empty, so after a failed load the loading text
            // stays visible and no banner is added.
            @Override
            public void onAdLoaded(Ad ad) {
                ((LinearLayout) MainActivity.this.findViewById(R.id.banner_container))
                        .addView(NativeBannerAdView.render(MainActivity.this, MainActivity.this.nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100));
                MainActivity.this.findViewById(R.id.tvLoadingAds).setVisibility(View.GONE);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        this.nativeBannerAd.loadAd();
        this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.FB_inter));
        this.interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            // The ad covers the screen until the user closes it, so navigation is deferred to this
            // point rather than done in the click handler.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                MainActivity.this.progressDialog.dismiss();
                switch (MainActivity.this.selectedType) {
                    case 101:
                        MainActivity.this.startActivity(new Intent(MainActivity.this, BdayStatusActivity.class));
                        break;
                    case 102:
                        MainActivity.this.startActivity(new Intent(MainActivity.this, BdayPoemsActivity.class));
                        break;
                    case 103:
                        MainActivity.this.startActivity(new Intent(MainActivity.this, BdayMessageActivity.class));
                        break;
                }
                // Loads the same InterstitialAd object again so that a later button click can show
                // another ad; until that load completes, clicks take the direct path.
                MainActivity.this.reloadInterstitial();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

        });
        this.interstitialAd.loadAd();
    }

    private void reloadInterstitial() {
        this.interstitialAd.loadAd();
    }

    // Shows the interstitial after a short delay while the progress dialog is visible.
    public void showAdThenOpen() {
        // The Handler is created on the UI thread, so the runnable runs there 2000 ms later: the
        // ad is shown first, then the progress dialog is closed behind it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.interstitialAd.show();
                MainActivity.this.progressDialog.dismiss();
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        // FirstActivity becomes the only activity in a fresh task.
        startActivity(new Intent(this, FirstActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);

        initAds();

        this.statusButton = (ImageView) findViewById(R.id.llStatus);
        this.statusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainActivity.this.selectedType = 101;
                // With no loaded ad the activity opens immediately; selectedType is still set but
                // is only read by the ad dismissal path.
                if (MainActivity.this.interstitialAd == null || !MainActivity.this.interstitialAd.isAdLoaded()) {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, BdayStatusActivity.class));
                    return;
                }
                MainActivity.this.progressDialog.show();
                MainActivity.this.showAdThenOpen();
            }
        });
        this.poemButton = (ImageView) findViewById(R.id.llPoem);
        this.poemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainActivity.this.selectedType = 102;
                if (MainActivity.this.interstitialAd == null || !MainActivity.this.interstitialAd.isAdLoaded()) {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, BdayPoemsActivity.class));
                    return;
                }
                MainActivity.this.progressDialog.show();
                MainActivity.this.showAdThenOpen();
            }
        });
        this.wishesButton = (ImageView) findViewById(R.id.llWishes);
        this.wishesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.selectedType = 103;
                if (MainActivity.this.interstitialAd == null || !MainActivity.this.interstitialAd.isAdLoaded()) {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, BdayMessageActivity.class));
                    return;
                }
                MainActivity.this.progressDialog.show();
                MainActivity.this.showAdThenOpen();
            }
        });
        this.backButton = (ImageView) findViewById(R.id.img_Back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both ads are created unconditionally in initAds during onCreate, so neither field is
        // null here.
        this.interstitialAd.destroy();
        this.nativeBannerAd.destroy();
    }
}
