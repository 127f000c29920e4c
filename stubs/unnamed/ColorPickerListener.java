/*
 * Stand-in for the colour picker library, which is not available here. Written from its callers
 * in this app: hears the colour picked in ColorPickerDialog.
 */
package unnamed;

import android.content.DialogInterface;

public interface ColorPickerListener {
    void onColorSelected(DialogInterface dialogInterface, int color, Integer[] allColors);
}
