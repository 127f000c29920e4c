/*
 * A plain ImageView subclass that adds nothing, so layouts can use it wherever an ImageView fits.
 */
package com.talrivo.effectmaster.happybirthdaystatusquotes.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The editor's shaped image view (shapedDraweeView).
 */
public class ShapedDraweeView extends ImageView {

    public ShapedDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
