package com.talrivo.effectmaster.happybirthdaystatusquotes.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The editor's message text view (txtMessage); the editor draws its text through MotionView.
 */
public class ZoomTextView extends TextView {

    public ZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
