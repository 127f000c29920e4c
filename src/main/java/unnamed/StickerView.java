/*
 * An ImageView laid out from a ComponentInfo that draws a magenta border when the border flag is
 * set and moves with the finger. A touch-down tells the listener and turns the border on, a move
 * shifts the view, and a touch-up tells the listener again. Drags are measured in raw screen
 * coordinates because the view itself moves under the finger, which would shift any view-relative
 * coordinate.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A sticker placed by its ComponentInfo. A touch reports down and up to the listener and shows
 * the border; a drag moves the sticker.
 */
public class StickerView extends ImageView {
    private final Paint borderPaint = new Paint();
    private ComponentInfo componentInfo;
    private Listener listener;
    private boolean borderVisible;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        this.borderPaint.setColor(Color.MAGENTA);
    }

    public void setComponentInfo(ComponentInfo componentInfo) {
        this.componentInfo = componentInfo;
        // Width and height are taken as pixels, with no density scaling.
        setLayoutParams(new ViewGroup.LayoutParams(componentInfo.getWidth(), componentInfo.getHeight()));
        setX(componentInfo.getX());
        setY(componentInfo.getY());
        setRotation(componentInfo.getRotation());
        setImageResource(componentInfo.getResId());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setBorderVisibility(boolean visible) {
        this.borderVisible = visible;
        invalidate();
    }

    /**
     * Needs setComponentInfo to have run first.
     */
    public String getColorType() {
        return this.componentInfo.getColorType();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.borderVisible) {
            // Drawn after the image, along the view's own edges, so it sits on top and turns with
            // the view.
            canvas.drawRect(0, 0, getWidth(), getHeight(), this.borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The listener must be set before the first touch.
                this.listener.onTouchDown(this);
                setBorderVisibility(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // From a previous raw point of (10, 10) to (40, 50) the view moves 30 right and 40
                // down.
                setX(getX() + event.getRawX() - this.lastX);
                setY(getY() + event.getRawY() - this.lastY);
                break;
            case MotionEvent.ACTION_UP:
                this.listener.onTouchUp(this);
                break;
        }
        this.lastX = event.getRawX();
        this.lastY = event.getRawY();
        // Every event is consumed, so all events of a gesture come back here.
        return true;
    }

    public interface Listener {
        void onTouchDown(View view);

        void onTouchUp(View view);

        void onSelectionCleared();

        void onEntityAction(View view, String type);
    }
}
