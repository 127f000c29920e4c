/*
 * Stand-in for the colour picker library, which is not available here. Written from its callers
 * in this app: a dialog of colour swatches in a grid, density of them across; the swatch tapped
 * last is the colour handed to the listener on the positive button.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.flask.colorpicker.ColorPickerView;

/**
 * Builds an AlertDialog of sixteen fixed colour swatches in a grid, with density used as its
 * column count, unlike the library, which draws a colour wheel. Tapping a swatch makes its colour
 * the selection and redraws the grid, so only a swatch matching it gets the thick ring. The
 * positive button hands the listener that colour, or the initial one if none was tapped, with the
 * fixed palette as allColors.
 */
public class ColorPickerDialogBuilder {
    private static final Integer[] COLORS = {Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, 0xFFE91E63, 0xFF9C27B0,
            0xFF3F51B5, Color.BLUE, 0xFF03A9F4, Color.CYAN, 0xFF009688, Color.GREEN, 0xFF8BC34A, Color.YELLOW, 0xFFFF9800,
            0xFF795548};
    private final Context context;
    private final AlertDialog.Builder builder;
    private int selectedColor;
    private ColorPickerView.WHEEL_TYPE wheelType;
    private int density;
    private String positiveLabel;
    private ColorPickerClickListener listener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(int titleId) {
        this.builder.setTitle(titleId);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        this.selectedColor = color;
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String label, ColorPickerClickListener listener) {
        this.positiveLabel = label;
        this.listener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(int labelId, DialogInterface.OnClickListener listener) {
        this.builder.setNegativeButton(labelId, listener);
        return this;
    }

    public AlertDialog build() {
        final int size = (int) (40 * this.context.getResources().getDisplayMetrics().density);
        final GridView grid = new GridView(this.context);
        grid.setNumColumns(this.density);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return COLORS.length;
            }

            @Override
            public Object getItem(int position) {
                return COLORS[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                GradientDrawable swatch = new GradientDrawable();
                swatch.setShape(ColorPickerDialogBuilder.this.wheelType.drawableShape);
                swatch.setColor(COLORS[position]);
                // The chosen swatch is ringed so that it stands apart from the others.
                swatch.setStroke(COLORS[position] == ColorPickerDialogBuilder.this.selectedColor ? size / 8 : 1, Color.DKGRAY);
                View view = new View(ColorPickerDialogBuilder.this.context);
                view.setLayoutParams(new AbsListView.LayoutParams(size, size));
                view.setBackgroundDrawable(swatch);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ColorPickerDialogBuilder.this.selectedColor = COLORS[position];
                ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            }
        });
        return this.builder.setView(grid).setPositiveButton(this.positiveLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ColorPickerDialogBuilder.this.listener.onClick(dialog, ColorPickerDialogBuilder.this.selectedColor, COLORS);
            }
        }).create();
    }
}
