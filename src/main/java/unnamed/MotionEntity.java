package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * Something MotionView holds: drawn centred on its position, hit by touches inside its bounds and
 * moved by drags.
 */
public abstract class MotionEntity {
    /** The centre of the entity on the canvas. */
    protected final PointF position = new PointF();

    public PointF getPosition() {
        return new PointF(this.position.x, this.position.y);
    }

    public void setPosition(PointF position) {
        this.position.set(position);
    }

    public void moveBy(float dx, float dy) {
        this.position.offset(dx, dy);
    }

    public boolean contains(float x, float y) {
        return Math.abs(x - this.position.x) <= getWidth() / 2f && Math.abs(y - this.position.y) <= getHeight() / 2f;
    }

    /** Draws the entity, with a border in borderPaint when that is not null. */
    public void draw(Canvas canvas, Paint borderPaint) {
        canvas.save();
        canvas.translate(this.position.x - getWidth() / 2f, this.position.y - getHeight() / 2f);
        drawContent(canvas);
        if (borderPaint != null) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        }
        canvas.restore();
    }

    protected abstract int getWidth();

    protected abstract int getHeight();

    protected abstract void drawContent(Canvas canvas);
}
