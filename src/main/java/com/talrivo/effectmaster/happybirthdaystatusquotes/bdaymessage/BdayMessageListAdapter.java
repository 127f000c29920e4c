/*
 * Binds message strings into rows that offer copy, share, edit and open actions, and puts an
 * interstitial ad in front of copy and share when one is ready. The adapter creates and loads the
 * interstitial as soon as it is constructed. A copy or share tap records the row in
 * selectedPosition and the action in pendingAction, shows a progress dialog, and shows the ad two
 * seconds later. When the ad is dismissed, its listener performs the recorded action and loads a
 * new ad. If no ad is loaded, the action runs at once.
 */
package com.talrivo.effectmaster.happybirthdaystatusquotes.bdaymessage;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.talrivo.effectmaster.happybirthdaystatusquotes.R;
import com.talrivo.effectmaster.happybirthdaystatusquotes.activity.ActivityImageEdit;
import com.talrivo.effectmaster.happybirthdaystatusquotes.activity.ActivitymessageViewPager;

import java.util.ArrayList;

public class BdayMessageListAdapter extends RecyclerView.Adapter {

    BdayMessageListActivity activity;
    /**
     * Static, so every instance of this adapter shares it. It holds the row that the dismissed-ad
     * callback copies or shares.
     */
    static int selectedPosition = 0;
    Context context;
    Dialog progressDialog;
    String titleName;
    String tableName;
    int[] colors = {
            Color.parseColor("#71327D"),
            Color.parseColor("#AC3C6E"),
            Color.parseColor("#8DA139"),
            Color.parseColor("#840C00"),
            Color.parseColor("#003E58"),
            Color.parseColor("#000D1C"),
            Color.parseColor("#FF8864"),
            Color.parseColor("#15B7DC"),
            Color.parseColor("#48B35E"),
            Color.parseColor("#798FA0"),
            Color.parseColor("#716A66")
    };
    ArrayList<String> messages;
    InterstitialAd interstitialAd;
    /**
     * 101 means copy and 102 means share, as set by the button listeners and read in
     * onInterstitialDismissed. The initial value 0 matches neither, so a dismissal then does
     * nothing except reload.
     */
    private int pendingAction;

    public BdayMessageListAdapter(BdayMessageListActivity activity, ArrayList<String> messages, String tableName, String titleName) {
        this.messages = messages;
        this.activity = activity;
        this.tableName = tableName;
        this.context = activity;

        this.titleName = titleName;
        setupInterstitialAd();
    }

    /**
     * The progress dialog is built once and reused. It has no title, a transparent background, is
     * centred, and cannot be cancelled by touching outside it.
     */
    private void setupInterstitialAd() {
        progressDialog = new Dialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.getWindow().setWindowAnimations(R.style.PauseDialogAnimation1);
        progressDialog.setContentView(R.layout.dialog_layout_progress);
        progressDialog.setCanceledOnTouchOutside(false);

        // The placement id comes from the FB_inter string resource. Loading starts immediately, so
        // an ad may be ready by the first tap.
        interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.FB_inter));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Interstitial ad is loaded and ready to be displayed

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                progressDialog.dismiss();
                // The cases repeat the direct copy and share paths. They read selectedPosition
                // because this callback runs long after the click that chose the row.
                switch (pendingAction) {
                    case 101:
                        ClipboardManager clipboard;
                        clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText(activity.getResources().getString(R.string.app_name), messages.get(selectedPosition));
                        clipboard.setPrimaryClip(clip);
                        showCopyDialog();
                        break;
                    case 102:
                        Intent shrintent = new Intent(Intent.ACTION_SEND);
                        shrintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        shrintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shrintent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.share_subject));
                        String sAux = messages.get(selectedPosition);
                        // Example: a message "Happy day" becomes "Happy day", a blank line, then
                        // the share_message string followed directly by the package name.
                        sAux = sAux + "\n\n" + activity.getResources().getString(R.string.share_message) + activity.getPackageName();
                        shrintent.putExtra(Intent.EXTRA_TEXT, sAux);
                        shrintent.setType("text/plain");
                        activity.startActivity(Intent.createChooser(shrintent, activity.getResources().getString(R.string.share_via)));
                }
                // Every dismissal requests a new ad, so later copy or share taps can show one
                // again.
                reloadInterstitialAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

        };
        interstitialAd.setAdListener(interstitialAdListener);

        interstitialAd.loadAd();
    }

    /**
     * The same InterstitialAd object is loaded again; its listener stays attached.
     */
    private void reloadInterstitialAd() {
        interstitialAd.loadAd();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessageViewHolder((MessageViewHolder) holder, position);
    }

    /**
     * Listeners are reassigned on every bind so the captured final position always matches the
     * reused holder's current row.
     */
    public void bindMessageViewHolder(MessageViewHolder holder, final int position) {
        holder.titleView.setText(messages.get(position));
        holder.titleView.setSelected(true);
        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                pendingAction = 101;
                // isAdLoaded decides the path. With an ad, the action waits for dismissal; without
                // one, it runs now using the row's own position.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    progressDialog.show();
                    showInterstitialDelayed();
                } else {

                    ClipboardManager clipboard;
                    clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip label is the app name and the clip text is the full message.
                    ClipData clip = ClipData.newPlainText(activity.getResources().getString(R.string.app_name), messages.get(position));
                    clipboard.setPrimaryClip(clip);
                    showCopyDialog();
                }

            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                pendingAction = 102;
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    progressDialog.show();
                    showInterstitialDelayed();
                } else {
                    // Mirrors case 102 of the dismissal callback. Any change to the share format
                    // should be made in both places.
                    Intent shrintent = new Intent(Intent.ACTION_SEND);
                    shrintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    shrintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shrintent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.share_subject));
                    String sAux = messages.get(position);
                    sAux = sAux + "\n\n" + activity.getResources().getString(R.string.share_message) + activity.getPackageName();
                    shrintent.putExtra(Intent.EXTRA_TEXT, sAux);
                    shrintent.setType("text/plain");
                    activity.startActivity(Intent.createChooser(shrintent, activity.getResources().getString(R.string.share_via)));
                }
            }
        });
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit screen receives the message text under the "data" key.
                Intent intent1 = new Intent(activity, ActivityImageEdit.class);
                intent1.putExtra("data", messages.get(position));
                activity.startActivity(intent1);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the buttons, a tap on the row itself never goes through the interstitial.
                // It passes the table name, row index and title as extras.
                Intent intent1 = new Intent(activity, ActivitymessageViewPager.class);
                intent1.putExtra("tableName", tableName);
                intent1.putExtra("position", position);
                intent1.putExtra("titleName", titleName);
                activity.startActivity(intent1);
            }
        });
    }

    public MessageViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.bday_adapter_message, parent, false);
        return new MessageViewHolder(itemView);
    }

    /**
     * The progress dialog stays up for 2000 ms, then the ad is shown and the dialog dismissed. The
     * Handler is created here, so it runs the task on the thread that calls this method, which is
     * the UI thread from the click listeners.
     */
    public void showInterstitialDelayed() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.show();
                progressDialog.dismiss();
            }
        }, 2000);
    }

    /**
     * Builds a fresh confirmation dialog on every copy, styled like the progress dialog, with its
     * own native banner request.
     */
    public void showCopyDialog() {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.PauseDialogAnimation1);
        dialog.setContentView(R.layout.dialog_layout_copy);
        dialog.setCanceledOnTouchOutside(false);
        NativeBannerAd nativeBannerAd = new NativeBannerAd(context, context.getString(R.string.FB_NativeBanner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            // The ad view is added into the dialog's own banner_container, looked up through the
            // dialog rather than the activity.
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                dialog.findViewById(R.id.tvLoadingads).setVisibility(View.GONE);
                View adView = NativeBannerAdView.render(context, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                LinearLayout nativeAdContainer = (LinearLayout) dialog.findViewById(R.id.banner_container);
                // Add adView to your layout
                nativeAdContainer.addView(adView);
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
        // btnSubmit only closes the dialog; the copy has already happened.
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Looks up the title, row layout and three action icons once per inflated row so that binding
     * does not have to search the view tree again.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RelativeLayout itemLayout;
        public ImageView copyButton, shareButton, editButton;

        public MessageViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txtName);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);
            copyButton = (ImageView) itemView.findViewById(R.id.imgCopy);
            shareButton = (ImageView) itemView.findViewById(R.id.imgShare);
            editButton = (ImageView) itemView.findViewById(R.id.imgEdit);
        }
    }
}
