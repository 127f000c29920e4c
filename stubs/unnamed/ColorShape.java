/*
 * Stand-in for the colour picker library, which is not available here. Written from its callers
 * in this app: the shape of the picker's swatches.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;

public class ColorShape {
    public enum Shape {
        FLOWER(GradientDrawable.OVAL);

        final int drawableShape;

        Shape(int drawableShape) {
            this.drawableShape = drawableShape;
        }
    }
}
