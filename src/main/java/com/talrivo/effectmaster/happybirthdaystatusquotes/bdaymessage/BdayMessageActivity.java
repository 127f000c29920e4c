/*
 * Shows a fixed one-column list of birthday-wish categories, each with an icon, on a screen that
 * also loads a native banner ad. onCreate builds two parallel lists, names and drawable ids, where
 * entry i of one belongs with entry i of the other, and hands both to BdayMessageAdapter. The
 * adapter turns a tap on a row into the message-list screen. loadBannerAd runs during onCreate, so
 * the banner it creates is always assigned before onDestroy releases it.
 */
package com.talrivo.effectmaster.happybirthdaystatusquotes.bdaymessage;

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

import java.util.ArrayList;

public class BdayMessageActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    TextView titleView;
    ImageView backButton;
    ArrayList<String> wishNames;
    ArrayList<Integer> iconIds;
    private NativeBannerAd nativeBannerAd;

    /**
     * Builds the native banner with the placement id from the FB_NativeBanner string resource.
     * Only onAdLoaded does any work: it renders a 100-high ad view, appends it to banner_container
     * and hides the tvLoadingAds label. If the load fails, nothing is added and the loading label
     * stays visible.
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
                View adView = NativeBannerAdView.render(BdayMessageActivity.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.banner_container);
                // Adding the Ad to the Main Layout
                nativeAdContainer.addView(adView);
                // The label is hidden only after the ad view has been added, so the container is
                // never left empty with no label showing.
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

        setContentView(R.layout.bday_message_list);

        // permitAll turns off every StrictMode thread check for the main thread of this process,
        // so disk or network work there is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("Birthday Wishes");

        // The order of these fourteen names matters twice. It sets the row order, and the exact
        // text is later passed on and matched case-insensitively to pick a database table.
        wishNames = new ArrayList<>();
        wishNames.add("Father's Birthday Wishes");
        wishNames.add("Mother's Birthday Wishes");
        wishNames.add("Brother's Birthday Wishes");
        wishNames.add("Sister's Birthday Wishes");
        wishNames.add("Son's Birthday Wishes");
        wishNames.add("Daughter's Birthday Wishes");
        wishNames.add("Husband's Birthday Wishes");
        wishNames.add("Wife's Birthday Wishes");
        wishNames.add("Kid's Birthday Wishes");
        wishNames.add("Boy Friend's Birthday Wishes");
        wishNames.add("Girl Friend's Birthday Wishes");
        wishNames.add("Best Friend's Birthday Wishes");
        wishNames.add("Advance Birthday Wishes");
        wishNames.add("Belated Birthday Wishes");

        // This list must stay the same length and order as wishNames, because the adapter reads
        // iconIds.get(position) for every row that wishNames counts. The Kid's row deliberately
        // reuses ig_son.
        iconIds = new ArrayList<>();
        iconIds.add(R.drawable.ig_father);
        iconIds.add(R.drawable.ig_mother);
        iconIds.add(R.drawable.ig_bother);
        iconIds.add(R.drawable.ig_sister);
        iconIds.add(R.drawable.ig_son);
        iconIds.add(R.drawable.ig_daughter);
        iconIds.add(R.drawable.ig_husband);
        iconIds.add(R.drawable.ig_wife);
        iconIds.add(R.drawable.ig_son);
        iconIds.add(R.drawable.ig_boyfriend);
        iconIds.add(R.drawable.ig_girlfriend);
        iconIds.add(R.drawable.ig_friend);
        iconIds.add(R.drawable.ig_advance);
        iconIds.add(R.drawable.ig_late);


        loadBannerAd();
        recyclerView = (RecyclerView) findViewById(R.id.rv_songList);
        // Span count 1 gives a single-column vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        // The adapter receives these same list objects, so any later change to them has to be
        // followed by an adapter notify call.
        recyclerView.setAdapter(new BdayMessageAdapter(this, wishNames, iconIds));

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
        // Releases the banner created in loadBannerAd so it stops holding this activity.
        nativeBannerAd.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
