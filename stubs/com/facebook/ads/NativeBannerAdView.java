/*
 * Stand-in for Facebook Audience Network, an ad service that is not reached here: no ad ever
 * loads, so the app runs every action at once. Written from its callers in this app.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_100
    }

    /** Only reached for a loaded ad, which never happens here: an empty view. */
    public static View render(Context context, NativeBannerAd ad, Type type) {
        return new View(context);
    }
}
