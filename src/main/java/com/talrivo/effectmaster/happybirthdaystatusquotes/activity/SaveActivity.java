/*
 * Screen that displays a saved image and shares it through ACTION_SEND intents carrying the image
 * type, a text line and a file URI built from imagePath. Each share button sets selectedTarget
 * from 101 to 104. If no interstitial has loaded, the button shares right away. Otherwise it shows
 * the progress dialog, showAdThenShare displays the ad after two seconds, and the ad's dismissal
 * callback performs the share for selectedTarget. onResume rebuilds the dialog and interstitial
 * every time, and the home button returns to MainActivity.
 */
package com.talrivo.effectmaster.happybirthdaystatusquotes.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.talrivo.effectmaster.happybirthdaystatusquotes.R;

import java.io.File;

public class SaveActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backButton;
    private ImageView facebookButton;
    private ImageView homeButton;
    private ImageView imageView;
    private ImageView instagramButton;
    private ImageView shareButton;
    private ImageView whatsappButton;
    Dialog progressDialog;
    Intent shareIntent;
    private InterstitialAd interstitialAd;
    /**
     * Read from the "imagePath" extra in onCreate. It is used for the preview and for every file
     * URI; new File(String) throws NullPointerException on null, so the extra must be present.
     */
    private String imagePath;
    /**
     * Share route shared by onClick and the dismissal callback: 101 to 103 send shareIntent to a
     * fixed package, and 104 opens a chooser. Any other value, including the initial 0, only
     * reloads the ad.
     */
    private int selectedTarget;

    /**
     * Called from onResume, so every resume builds a new dialog and a new interstitial and starts
     * a fresh load. The interstitial of the previous resume is destroyed first.
     */
    private void initAds() {
        this.progressDialog = new Dialog(this);
        this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.progressDialog.getWindow().setGravity(Gravity.CENTER);
        this.progressDialog.getWindow().setWindowAnimations(R.style.PauseDialogAnimation1);
        this.progressDialog.setContentView(R.layout.dialog_layout_progress);
        this.progressDialog.setCanceledOnTouchOutside(false);

        // The interstitial from the previous resume is released before its field is replaced.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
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

            @Override
            public void onInterstitialDismissed(Ad ad) {
                SaveActivity.this.progressDialog.dismiss();
                // Cases 101 to 103 set a package on the shared shareIntent and start it. An
                // exception from startActivity, such as ActivityNotFoundException when that
                // package is absent, becomes a toast. setPackage overwrites the previous value, so
                // an earlier target does not carry over.
                switch (SaveActivity.this.selectedTarget) {
                    case 101:
                        try {
                            SaveActivity.this.shareIntent.setPackage("com.whatsapp");
                            SaveActivity.this.startActivity(SaveActivity.this.shareIntent);
                            return;
                        } catch (Exception e) {
                            Toast.makeText(SaveActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    case 102:
                        try {
                            SaveActivity.this.shareIntent.setPackage("com.facebook.katana");
                            SaveActivity.this.startActivity(SaveActivity.this.shareIntent);
                            return;
                        } catch (Exception e) {
                            Toast.makeText(SaveActivity.this, "Facebook doesn't installed", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    case 103:
                        try {
                            SaveActivity.this.shareIntent.setPackage("com.instagram.android");
                            SaveActivity.this.startActivity(SaveActivity.this.shareIntent);
                            return;
                        } catch (Exception e) {
                            Toast.makeText(SaveActivity.this, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    case 104:
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_TEXT, SaveActivity.this.getString(R.string.app_name) + " Create By : http://play.google.com/store/apps/details?id=" + SaveActivity.this.getApplicationContext().getPackageName());
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(SaveActivity.this.imagePath)));
                        SaveActivity.this.startActivity(Intent.createChooser(intent, "Share Image using"));
                        return;
                    default:
                        // Only this branch reloads. The share cases return before reaching it, so
                        // after a share the next ad comes from initAds when onResume runs on
                        // return.
                        SaveActivity.this.reloadInterstitial();
                        return;
                }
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
    public void showAdThenShare() {
        // Runs on the UI thread 2000 ms after the click: the ad is shown, then the progress dialog
        // is dismissed behind it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SaveActivity.this.interstitialAd.show();
                SaveActivity.this.progressDialog.dismiss();
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        // Built for every click, including home, but used only by the direct WhatsApp, Facebook
        // and Instagram paths when no ad is ready.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Created By : http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(this.imagePath)));
        int id = view.getId();
        // Dispatch layout: the home id skips to the end of the method. The WhatsApp id is handled
        // in the else branch. Other ids go through the switch, where a break means an ad is ready
        // and falls through to the dialog code below. Unknown ids return without action.
        if (id != R.id.home) {
            if (id != R.id.ivWhatsapp) {
                switch (id) {
                    case R.id.ivFacebook:
                        this.selectedTarget = 102;
                        // break leaves the switch and continues to the progress dialog and delayed
                        // ad below, instead of sharing now.
                        if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
                            break;
                        }
                        try {
                            intent.setPackage("com.facebook.katana");
                            startActivity(intent);
                            return;
                        } catch (Exception e) {
                            Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    case R.id.ivInstagram:
                        this.selectedTarget = 103;
                        if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
                            break;
                        }
                        try {
                            intent.setPackage("com.instagram.android");
                            startActivity(intent);
                            return;
                        } catch (Exception e) {
                            Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    case R.id.ivShare:
                        this.selectedTarget = 104;
                        if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
                            break;
                        }
                        // The local intent above is not reused here, because the chooser needs an
                        // intent without a package.
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("image/*");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Create By : http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(this.imagePath)));
                        startActivity(Intent.createChooser(sendIntent, "Share Image using"));
                        return;
                    default:
                        return;
                }
            } else {
                this.selectedTarget = 101;
                // The WhatsApp branch inverts the test: when an ad is loaded, it falls out of the
                // if and reaches the ad path below.
                if (this.interstitialAd == null || !this.interstitialAd.isAdLoaded()) {
                    try {
                        intent.setPackage("com.whatsapp");
                        startActivity(intent);
                        return;
                    } catch (Exception e) {
                        Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            // An interstitial is ready: show it first, sharing continues once it is dismissed.
            progressDialog.show();
            showAdThenShare();
            return;
        }
        // Returns to MainActivity with the boolean extra "ToHome" set to true, then closes this
        // screen.
        Intent homeIntent = new Intent(this, MainActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        homeIntent.putExtra("ToHome", true);
        startActivity(homeIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_save);
        this.imagePath = getIntent().getStringExtra("imagePath");
        // On Lollipop (API 21) and later, the image goes into finalimg inside roundFrame. Earlier
        // versions use imgView inside simpleFrame. The unused frame is hidden so only one preview
        // shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.imageView = (ImageView) findViewById(R.id.finalimg);
            findViewById(R.id.simpleFrame).setVisibility(View.GONE);
            findViewById(R.id.roundFrame).setVisibility(View.VISIBLE);
        } else {
            this.imageView = (ImageView) findViewById(R.id.imgView);
            findViewById(R.id.roundFrame).setVisibility(View.GONE);
            findViewById(R.id.simpleFrame).setVisibility(View.VISIBLE);
        }
        // Load failures from Glide are caught and printed, so the screen still opens with an empty
        // preview.
        try {
            Glide.with(getApplicationContext()).load(this.imagePath).into(this.imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.homeButton = (ImageView) findViewById(R.id.home);
        this.homeButton.setOnClickListener(this);
        this.whatsappButton = (ImageView) findViewById(R.id.ivWhatsapp);
        this.whatsappButton.setOnClickListener(this);
        this.instagramButton = (ImageView) findViewById(R.id.ivInstagram);
        this.instagramButton.setOnClickListener(this);
        this.facebookButton = (ImageView) findViewById(R.id.ivFacebook);
        this.facebookButton.setOnClickListener(this);
        this.shareButton = (ImageView) findViewById(R.id.ivShare);
        this.shareButton.setOnClickListener(this);
        this.backButton = (ImageView) findViewById(R.id.ivBack);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveActivity.this.onBackPressed();
            }
        });
        // Built once here and reused by the ad dismissal callback for targets 101 to 103; that
        // callback sets its package each time before starting it.
        this.shareIntent = new Intent(Intent.ACTION_SEND);
        this.shareIntent.setType("image/*");
        this.shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Created By : http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
        this.shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(this.imagePath)));
    }

    @Override
    protected void onResume() {
        // Re-running initAds on every resume gives each return from a share target a fresh dialog
        // and a newly loading interstitial.
        super.onResume();
        initAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against an activity destroyed before its first onResume, when initAds has not run
        // and the field is still null.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
    }
}
