/*
 * Stand-in for the colour picker library, which is not available here. Written from its callers
 * in this app: hears the colour picked in ColorPickerDialogBuilder's dialog.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialogInterface, int color, Integer[] allColors);
}
