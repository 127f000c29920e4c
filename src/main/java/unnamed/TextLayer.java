package unnamed;

/**
 * The text of a TextEntity and the style it is drawn in.
 */
public class TextLayer {
    private String text;
    private TextStyle style;

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TextStyle getStyle() {
        return this.style;
    }

    public void setStyle(TextStyle style) {
        this.style = style;
    }
}
