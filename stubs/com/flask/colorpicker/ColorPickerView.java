/*
 * Stand-in for the colour picker library, which is not available here. Written from its callers
 * in this app: only its wheel types, which set the shape of the picker's swatches.
 */
package com.flask.colorpicker;

import android.graphics.drawable.GradientDrawable;

public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER(GradientDrawable.OVAL);

        public final int drawableShape;

        WHEEL_TYPE(int drawableShape) {
            this.drawableShape = drawableShape;
        }
    }
}
