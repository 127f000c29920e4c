/*
 * Robolectric tests of the message text in the image editor: opening from a message list row,
 * editing through TextEditDialog, selecting and dragging on MotionView, and changing size, colour
 * and font. The text entity is reached as MotionView's selected entity, and drawing is checked by
 * counting pixels of an exact colour in a native-rendered bitmap of the motion view.
 */
package com.talrivo.effectmaster.happybirthdaystatusquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.talrivo.effectmaster.happybirthdaystatusquotes.activity.ActivityImageEdit;
import com.talrivo.effectmaster.happybirthdaystatusquotes.bdaymessage.BdayMessageListActivity;
import com.talrivo.effectmaster.happybirthdaystatusquotes.motionviews.widget.MotionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.TextEditDialog;
import unnamed.TextEntity;

/** The message as movable text in the editor, its edit dialog, size, colour and font. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTextTest {

    private static TextEntity text(ActivityImageEdit editor) {
        // Works only while the text is selected; otherwise it returns null.
        return (TextEntity) ((MotionView) editor.findViewById(R.id.main_motion_view)).getSelectedEntity();
    }

    private static AlertDialog textDialog(ActivityImageEdit editor) {
        // Idling first lets a pending fragment transaction commit, so the dialog fragment can be
        // found by its tag.
        Screens.idle(0);
        return (AlertDialog) ((DialogFragment) editor.getFragmentManager()
                .findFragmentByTag(TextEditDialog.class.getName())).getDialog();
    }

    /** Pixels of the motion view drawn in exactly this colour. */
    private static int drawnPixels(ActivityImageEdit editor, int color) {
        // Only exact colour matches count, so blended anti-aliased edge pixels are left out;
        // larger text covers more solid pixels and raises the count.
        MotionView view = editor.findViewById(R.id.main_motion_view);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void editButtonOpensEditorWithTheMessageAndItsDialog() throws Exception {
        BdayMessageListActivity list = Robolectric.buildActivity(BdayMessageListActivity.class,
                new Intent().putExtra("SongName", "Mother's Birthday Wishes")).setup().get();
        Screens.row(list, 0).findViewById(R.id.imgEdit).performClick();
        ActivityImageEdit editor = Screens.next(list);
        // Lets posted work run so the views have their sizes and the dialog is shown before the
        // checks.
        Screens.idle(500);

        MotionView motionView = editor.findViewById(R.id.main_motion_view);
        assertEquals("Happy birthday, Mom! Your kindness is the warmest place I know.", text(editor).getTextLayer().getText());
        assertEquals(motionView.getWidth() / 2f, text(editor).getPosition().x, 0.01);
        // The text is expected at half the width and a quarter of the height, not at TextEntity's
        // own starting point, the canvas centre.
        assertEquals(motionView.getHeight() / 4f, text(editor).getPosition().y, 0.01);
        assertTrue(Screens.shows((android.widget.ImageView) editor.findViewById(R.id.imgBG), R.drawable.bg1));
        assertTrue(textDialog(editor).isShowing());
    }

    @Test
    public void editDialogChangesTheText() {
        ActivityImageEdit editor = Screens.editor("Old");
        AlertDialog dialog = textDialog(editor);
        // AlertDialog places the setView content inside android.R.id.custom; the EditText is its
        // first child.
        EditText field = (EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        assertEquals("Old", field.getText().toString());
        field.setText("New text");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
        assertEquals("New text", text(editor).getTextLayer().getText());

        MotionView view = editor.findViewById(R.id.main_motion_view);
        PointF centre = text(editor).getPosition();
        // Down and up select the text; the second down within the double-tap time makes MotionView
        // report a double tap on it, and the editor is expected to answer by showing the dialog
        // again.
        Screens.touch(view, MotionEvent.ACTION_DOWN, centre.x, centre.y);
        Screens.touch(view, MotionEvent.ACTION_UP, centre.x, centre.y);
        Screens.idle(100);
        Screens.touch(view, MotionEvent.ACTION_DOWN, centre.x, centre.y);
        assertTrue(textDialog(editor).isShowing());
    }

    @Test
    public void touchSelectsAndDragsTheTextAndEmptySpaceUnselects() {
        ActivityImageEdit editor = Screens.editor("Drag me");
        textDialog(editor).dismiss();
        MotionView view = editor.findViewById(R.id.main_motion_view);
        TextEntity entity = text(editor);
        PointF start = entity.getPosition();

        // The bottom-left corner lies below the text's lines, so this down clears the selection
        // and the text tools hide.
        Screens.touch(view, MotionEvent.ACTION_DOWN, 5, view.getHeight() - 5);
        assertNull(view.getSelectedEntity());
        assertEquals(View.GONE, editor.findViewById(R.id.llTextView).getVisibility());

        Screens.touch(view, MotionEvent.ACTION_DOWN, start.x, start.y);
        // MotionView moves by the difference from the down point, so the entity ends exactly (30,
        // 40) from where it started.
        Screens.touch(view, MotionEvent.ACTION_MOVE, start.x + 30, start.y + 40);
        assertSame(entity, view.getSelectedEntity());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llTextView).getVisibility());
        assertEquals(new PointF(start.x + 30, start.y + 40), entity.getPosition());
    }

    @Test
    public void sizeColourAndFontRedrawTheSelectedText() {
        ActivityImageEdit editor = Screens.editor("Happy birthday");
        int before = drawnPixels(editor, Color.BLACK);
        editor.findViewById(R.id.text_entity_font_size_increase).performClick();
        int bigger = drawnPixels(editor, Color.BLACK);
        assertTrue(bigger > before);
        // Two decrease clicks against one increase are expected to leave the text smaller than at
        // the start.
        editor.findViewById(R.id.text_entity_font_size_decrease).performClick();
        editor.findViewById(R.id.text_entity_font_size_decrease).performClick();
        assertTrue(drawnPixels(editor, Color.BLACK) < before);

        editor.findViewById(R.id.text_entity_color_change).performClick();
        Screens.idle(0);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        GridView swatches = Screens.find(picker.getWindow().getDecorView(), GridView.class);
        assertEquals(8, swatches.getNumColumns());
        // Swatch 3 is expected to give red, which the pixel count then finds.
        swatches.performItemClick(null, 3, 3);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
        assertTrue(drawnPixels(editor, Color.RED) > 0);

        int sansSerif = drawnPixels(editor, Color.RED);
        editor.findViewById(R.id.text_entity_font_change).performClick();
        ListView fonts = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 2 is monospace, the third name in FontProvider's list after sans-serif and serif.
        fonts.performItemClick(null, 2, 2);
        assertEquals("monospace", text(editor).getTextLayer().getStyle().getFontName());
        // Other glyph shapes cover a different number of red pixels, so an equal count would mean
        // the font did not change.
        assertNotEquals(sansSerif, drawnPixels(editor, Color.RED));
    }
}
