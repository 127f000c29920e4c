package unnamed;

/**
 * Colour, font and size of a text layer; the size is a fraction of the canvas width.
 */
public class TextStyle {
    private int color;
    private float size;
    private String fontName;

    public int getColor() {
        return this.color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getSize() {
        return this.size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void increaseSize(float step) {
        this.size += step;
    }

    /** The text never shrinks to nothing: a step that would reach zero is not taken. */
    public void decreaseSize(float step) {
        if (this.size > step) {
            this.size -= step;
        }
    }

    public String getFontName() {
        return this.fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    /** The picker offers opaque colours only; the colour it replaces is made opaque to match. */
    public void prepareColorPicker() {
        this.color |= 0xFF000000;
    }
}
