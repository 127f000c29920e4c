/*
 * A MotionEntity whose content is a TextLayer laid out by a StaticLayout that is always as wide as
 * the canvas and centres each line. refresh rebuilds the paint and layout from the layer's style
 * and text, so it runs in the constructor and after any change to either. The entity starts at the
 * canvas centre, and its hit box is the whole layout.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text layer drawn across the canvas width, centred, starting at the centre of the canvas.
 */
public class TextEntity extends MotionEntity {
    private final TextLayer textLayer;
    private final int canvasWidth;
    private final FontProvider fontProvider;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private StaticLayout layout;

    public TextEntity(TextLayer textLayer, int canvasWidth, int canvasHeight, FontProvider fontProvider) {
        this.textLayer = textLayer;
        this.canvasWidth = canvasWidth;
        this.fontProvider = fontProvider;
        this.position.set(canvasWidth / 2f, canvasHeight / 2f);
        // Must run before anything reads getWidth or getHeight, as the layout is null until then.
        refresh();
    }

    public TextLayer getTextLayer() {
        return this.textLayer;
    }

    /** Lays the text out again after a change of its text or style. */
    public void refresh() {
        TextStyle style = this.textLayer.getStyle();
        this.textPaint.setColor(style.getColor());
        // Size is a fraction of canvas width: 0.1 on a 1080 px canvas gives 108 px text.
        this.textPaint.setTextSize(style.getSize() * this.canvasWidth);
        this.textPaint.setTypeface(this.fontProvider.getTypeface(style.getFontName()));
        // Wrapping at canvas width makes getWidth equal canvasWidth for any text, so the hit box
        // spans the full width and only its height depends on how many lines the text needs.
        this.layout = new StaticLayout(this.textLayer.getText(), this.textPaint, this.canvasWidth,
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
    }

    @Override
    protected int getWidth() {
        return this.layout.getWidth();
    }

    @Override
    protected int getHeight() {
        return this.layout.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // Drawn from its top-left at the origin, because MotionEntity.draw has already translated
        // the canvas there.
        this.layout.draw(canvas);
    }
}
