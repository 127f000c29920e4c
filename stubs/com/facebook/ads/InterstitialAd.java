/*
 * Stand-in for Facebook Audience Network, an ad service that is not reached here: no ad ever
 * loads, so the app runs every action at once. Written from its callers in this app.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** There is no ad service: every load ends in an error, and nothing is ever loaded. */
    public void loadAd() {
        if (this.listener != null) {
            this.listener.onError(this, new AdError());
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    /** Drops the listener, so a destroyed ad calls back no more. */
    public void destroy() {
        this.listener = null;
    }
}
