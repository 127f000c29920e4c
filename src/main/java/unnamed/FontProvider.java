package unnamed;

import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.Arrays;
import java.util.List;

/**
 * The fonts the text can be drawn in: the font families that Android itself has.
 */
public class FontProvider {
    private final List<String> fontNames = Arrays.asList("sans-serif", "serif", "monospace");

    public FontProvider(Resources resources) {
    }

    public String getDefaultFontName() {
        return this.fontNames.get(0);
    }

    public List<String> getFontNames() {
        return this.fontNames;
    }

    public Typeface getTypeface(String fontName) {
        return Typeface.create(fontName, Typeface.NORMAL);
    }
}
