/*
 * Stand-in for the gradient layout library, which is not available here. Written from its
 * callers in this app: a LinearLayout whose background is a two-colour gradient, setStartColor
 * and setEndColor setting its colours.
 */
package net.colindodd.gradientlayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GradientLinearLayout extends LinearLayout {
    private final GradientDrawable gradient = new GradientDrawable();
    private int startColor;
    private int endColor;

    public GradientLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundDrawable(this.gradient);
    }

    public GradientLinearLayout setStartColor(int startColor) {
        this.startColor = startColor;
        this.gradient.setColors(new int[]{this.startColor, this.endColor});
        return this;
    }

    public GradientLinearLayout setEndColor(int endColor) {
        this.endColor = endColor;
        this.gradient.setColors(new int[]{this.startColor, this.endColor});
        return this;
    }
}
