/*
 * Robolectric tests of the image editor opened by Screens.editor: cycling background images and
 * gradients, picking a picture through a content chooser, adding and dragging a sticker, and
 * hiding the bottom tools. Native graphics mode makes bitmaps really render, so the tests can read
 * drawn pixels. Each test builds its own editor, so no state carries between tests.
 */
package com.talrivo.effectmaster.happybirthdaystatusquotes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrivo.effectmaster.happybirthdaystatusquotes.activity.ActivityImageEdit;

import net.colindodd.gradientlayout.GradientLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;

import unnamed.StickerView;

/** Backgrounds, a picked picture, stickers and the bottom tools of the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorBackgroundTest {

    private static boolean showsBackground(ActivityImageEdit editor, int drawable) {
        return Screens.shows((ImageView) editor.findViewById(R.id.imgBG), drawable);
    }

    /**
     * Opens the background menu and clicks one list item; the click is expected to close the menu.
     */
    private static void chooseBackgroundItem(ActivityImageEdit editor, int item) {
        editor.findViewById(R.id.imgSelectPic).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
        assertFalse(dialog.isShowing());
    }

    private static boolean hasBorder(StickerView sticker) {
        Bitmap bitmap = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(bitmap));
        // Pixel (0, 0) lies under the border stroke that StickerView draws along its edges, so it
        // is magenta only while the border shows.
        return bitmap.getPixel(0, 0) == Color.MAGENTA;
    }

    @Test
    public void changeImageAndColourGoToTheNextAndWrap() {
        ActivityImageEdit editor = Screens.editor("Hi");
        View image = editor.findViewById(R.id.imgChangeBGImage);
        // The assertions expect a cycle starting at bg1: eleven clicks reach bg12 and the twelfth
        // returns to bg1.
        for (int i = 0; i < 11; i++) {
            image.performClick();
        }
        assertTrue(showsBackground(editor, R.drawable.bg12));
        image.performClick();
        assertTrue(showsBackground(editor, R.drawable.bg1));

        View colour = editor.findViewById(R.id.imgChangeBGColor);
        GradientLinearLayout gradient = editor.findViewById(R.id.gradientBG);
        // The first colour click switches to the gradient layout and hides the image background.
        colour.performClick();
        assertEquals(View.VISIBLE, gradient.getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.imgBG).getVisibility());
        assertArrayEquals(new int[]{0xFFDF678C, 0xFF3D155F}, ((GradientDrawable) gradient.getBackground()).getColors());
        // Twenty more clicks, twenty-one in all, are expected to land on this second colour pair.
        for (int i = 0; i < 20; i++) {
            colour.performClick();
        }
        assertArrayEquals(new int[]{0xFFFFE67C, 0xFF295F2D}, ((GradientDrawable) gradient.getBackground()).getColors());
    }

    @Test
    public void pickedPictureShowsAndRemoveGoesToTheNextBundledImage() {
        ActivityImageEdit editor = Screens.editor("Hi");
        chooseBackgroundItem(editor, 0);
        // Item 0 starts a chooser for a result; the actual pick request travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A solid blue 20 by 10 PNG is served at this content URI, so the editor decodes real
        // image bytes when the result arrives.
        Bitmap picture = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(editor.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        // The middle pixel of the background being blue shows the picked picture replaced the
        // bundled image.
        assertEquals(Color.BLUE, Screens.middleColour((ImageView) editor.findViewById(R.id.imgBG)));

        // After the picked picture, items 1 and 2 are each expected to leave bg2 showing.
        chooseBackgroundItem(editor, 1);
        assertTrue(showsBackground(editor, R.drawable.bg2));
        chooseBackgroundItem(editor, 2);
        assertTrue(showsBackground(editor, R.drawable.bg2));
    }

    @Test
    public void stickerIsAddedCentredWithBorderAndCanBeSelectedAndDragged() {
        ActivityImageEdit editor = Screens.editor("Hi");
        View panel = editor.findViewById(R.id.rlStickerView);
        editor.findViewById(R.id.imgSticker).performClick();
        // Back while the sticker panel is open only closes the panel; the activity keeps running.
        editor.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(editor.isFinishing());

        editor.findViewById(R.id.imgSticker).performClick();
        Screens.idle(0);
        RecyclerView stickers = editor.findViewById(R.id.rlStickers);
        // Adapter position 4 is expected to show sticker_5, the names counting from 1.
        assertEquals(73, stickers.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) stickers.getLayoutManager()).getSpanCount());
        stickers.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(View.GONE, panel.getVisibility());

        ViewGroup main = editor.findViewById(R.id.llMainView);
        StickerView sticker = (StickerView) main.getChildAt(main.getChildCount() - 1);
        Screens.idle(0);
        // The sticker side is 140 dp; centring puts its left edge at half the parent width minus
        // half that side, for example 540 minus 70 on a 1080 px parent at density 1.
        int side = (int) (140 * editor.getResources().getDisplayMetrics().density);
        assertEquals(side, sticker.getWidth());
        assertEquals(main.getWidth() / 2 - side / 2, sticker.getX(), 1);
        assertEquals(main.getHeight() / 2 - side / 2, sticker.getY(), 1);
        assertEquals(R.drawable.sticker_5, shadowOf(sticker.getDrawable()).getCreatedFromResId());
        assertEquals(true, hasBorder(sticker));

        // A touch on empty space at (5, 5) is expected to hide the sticker's border.
        Screens.touch(main, MotionEvent.ACTION_DOWN, 5, 5);
        assertFalse(hasBorder(sticker));
        float x = sticker.getX();
        Screens.touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        // The move from 10 to 40 gives the 30 px shift in x asserted below, as StickerView adds
        // the raw-coordinate difference.
        Screens.touch(sticker, MotionEvent.ACTION_MOVE, 40, 50);
        Screens.touch(sticker, MotionEvent.ACTION_UP, 40, 50);
        assertEquals(true, hasBorder(sticker));
        assertEquals(x + 30, sticker.getX(), 0.01);
    }

    @Test
    public void bottomToolsHideAndShow() {
        ActivityImageEdit editor = Screens.editor("Hi");
        View tools = editor.findViewById(R.id.llBottomView);
        View up = editor.findViewById(R.id.imgBottomUp);
        // assertNotEquals at the end accepts GONE or INVISIBLE for the up arrow.
        editor.findViewById(R.id.imgDown).performClick();
        assertEquals(View.GONE, tools.getVisibility());
        assertEquals(View.VISIBLE, up.getVisibility());
        up.performClick();
        assertEquals(View.VISIBLE, tools.getVisibility());
        assertNotEquals(View.VISIBLE, up.getVisibility());
    }
}
