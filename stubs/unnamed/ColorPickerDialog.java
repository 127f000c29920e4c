/*
 * Stand-in for the colour picker library, which is not available here. Written from its callers
 * in this app: a dialog of colour swatches in a grid; the swatch tapped last is the colour handed
 * to the listener on the positive button.
 */
package unnamed;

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

public class ColorPickerDialog {
    private static final Integer[] COLORS = {Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, 0xFFE91E63, 0xFF9C27B0,
            0xFF3F51B5, Color.BLUE, 0xFF03A9F4, Color.CYAN, 0xFF009688, Color.GREEN, 0xFF8BC34A, Color.YELLOW, 0xFFFF9800,
            0xFF795548};
    private final Context context;
    private final AlertDialog.Builder builder;
    private int selectedColor;
    private ColorShape.Shape shape;
    private int columns;
    private String positiveLabel;
    private ColorPickerListener listener;

    private ColorPickerDialog(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialog create(Context context) {
        return new ColorPickerDialog(context);
    }

    public ColorPickerDialog setTitle(int titleId) {
        this.builder.setTitle(titleId);
        return this;
    }

    public ColorPickerDialog setInitialColor(int color) {
        this.selectedColor = color;
        return this;
    }

    public ColorPickerDialog setStyle(ColorShape.Shape shape) {
        this.shape = shape;
        return this;
    }

    public ColorPickerDialog setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public ColorPickerDialog setPositiveButton(String label, ColorPickerListener listener) {
        this.positiveLabel = label;
        this.listener = listener;
        return this;
    }

    public ColorPickerDialog setNegativeButton(int labelId, DialogInterface.OnClickListener listener) {
        this.builder.setNegativeButton(labelId, listener);
        return this;
    }

    public AlertDialog build() {
        final int size = (int) (40 * this.context.getResources().getDisplayMetrics().density);
        final GridView grid = new GridView(this.context);
        grid.setNumColumns(this.columns);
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
                swatch.setShape(ColorPickerDialog.this.shape.drawableShape);
                swatch.setColor(COLORS[position]);
                // The chosen swatch is ringed so that it stands apart from the others.
                swatch.setStroke(COLORS[position] == ColorPickerDialog.this.selectedColor ? size / 8 : 1, Color.DKGRAY);
                View view = new View(ColorPickerDialog.this.context);
                view.setLayoutParams(new AbsListView.LayoutParams(size, size));
                view.setBackgroundDrawable(swatch);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ColorPickerDialog.this.selectedColor = COLORS[position];
                ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            }
        });
        return this.builder.setView(grid).setPositiveButton(this.positiveLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ColorPickerDialog.this.listener.onColorSelected(dialog, ColorPickerDialog.this.selectedColor, COLORS);
            }
        }).create();
    }
}
