/*
 * Exercises the editor's save step and the save screen under native graphics, so bitmaps hold real
 * pixels that can be compressed, decoded and inspected. The editor tests start from
 * Screens.editor, tap through the UI, and take the SaveActivity intent from the editor's shadow.
 * The save-screen tests instead build SaveActivity directly around a small JPEG written by
 * picture(). Side effects are read back through Robolectric shadows: content-resolver inserts,
 * application broadcasts, started intents and the latest toast.
 */
package com.talrivo.effectmaster.happybirthdaystatusquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.talrivo.effectmaster.happybirthdaystatusquotes.activity.ActivityImageEdit;
import com.talrivo.effectmaster.happybirthdaystatusquotes.activity.MainActivity;
import com.talrivo.effectmaster.happybirthdaystatusquotes.activity.SaveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Save the edited picture, share it, go home or back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {

    /**
     * Builds SaveActivity the way the editor opens it, with the file path in the "imagePath"
     * extra. The callers pass a file that picture() has just written.
     */
    private static SaveActivity saveScreen(File picture) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class).putExtra("imagePath", picture.getPath());
        return Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
    }

    /**
     * Compresses a new 4×4 ARGB_8888 bitmap at JPEG quality 100 into the app's files dir. Each
     * call rewrites the same saved.jpg, so every save screen built in one test points at one file.
     */
    private static File picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved.jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void saveWritesAJpegOfThePictureWithoutBordersAndOpensIt() throws Exception {
        // The sticker button opens the sticker list, and the first sticker is picked from it. Each
        // idle(0) runs the main-thread work a click queued, so the list holder and the placed
        // sticker exist before the next step looks for them.
        ActivityImageEdit editor = Screens.editor("Many happy returns of the day");
        editor.findViewById(R.id.imgSticker).performClick();
        Screens.idle(0);
        ((RecyclerView) editor.findViewById(R.id.rlStickers)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.idle(0);
        // imgRight is the save action. It writes the file and records the SaveActivity intent,
        // which is read below without building that screen.
        editor.findViewById(R.id.imgRight).performClick();

        Intent opened = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), opened.getComponent().getClassName());
        File file = new File(opened.getStringExtra("imagePath"));
        assertEquals("BirthdayWishes", file.getParentFile().getName());
        // The pattern \d{21} accepts only a name of exactly 21 digits before .jpg. A prefix, a
        // separator or a shorter number fails the match.
        assertTrue(file.getName().matches("\\d{21}\\.jpg"));
        byte[] jpeg = Files.readAllBytes(file.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Two pixel counters. dark counts pixels whose R+G+B is below 120: for example (40,40,30)
        // sums to 110 and counts. background counts pixels with red above 245 and blue within 7 of
        // 0xB0 (176): for example (250,200,180) counts.
        int dark = 0;
        int background = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            for (int y = 0; y < saved.getHeight(); y++) {
                int pixel = saved.getPixel(x, y);
                // A strongly magenta pixel (red and blue above 200, green below 80) anywhere fails
                // at once and reports its coordinates. The test treats that colour as the edit
                // border, which must not reach the saved file.
                assertFalse("border at " + x + "," + y, Color.red(pixel) > 200 && Color.green(pixel) < 80 && Color.blue(pixel) > 200);
                dark += Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 120 ? 1 : 0;
                background += Color.red(pixel) > 245 && Math.abs(Color.blue(pixel) - 0xB0) < 8 ? 1 : 0;
            }
        }
        // Over 50 dark pixels shows that content was drawn. More than half the pixels matching the
        // background shows the background fills the picture. The bar uses integer division: a
        // 100×80 image needs more than 4000 matches.
        assertTrue(dark > 50);
        assertTrue(background > saved.getWidth() * saved.getHeight() / 2);

        // The first content-resolver insert must carry the file path in MediaStore's DATA column.
        // The first broadcast must be a media-scanner request for that same file URI.
        assertEquals(file.getPath(), shadowOf(editor.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.DATA));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());

        // Builds the save screen from the editor's own intent. Screens.loaded then polls up to
        // 2000 rounds of 5 ms until the ImageView gets a drawable, so a picture that never loads
        // returns null here.
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, opened).setup().get();
        assertNotNull(Screens.loaded((ImageView) save.findViewById(R.id.finalimg)));
    }

    @Test
    public void aFailedSaveSaysSoAndLeavesTheCacheOff() throws Exception {
        ActivityImageEdit editor = Screens.editor("Many happy returns of the day");
        editor.findViewById(R.id.imgRight).performClick();
        // A first save is made only to learn the output folder from the started intent.
        File folder = new File(shadowOf(editor).getNextStartedActivity().getStringExtra("imagePath")).getParentFile();
        // The folder is emptied first because File.delete does not remove a non-empty directory.
        // If it stayed, createNewFile would return false and no blocking file would exist.
        for (File saved : folder.listFiles()) {
            saved.delete();
        }
        folder.delete();
        // A file where the folder should be makes the next save fail.
        folder.createNewFile();

        // The second save must start nothing and show the "Image not saved" toast. It must also
        // turn the main view's drawing cache back off, even on failure.
        editor.findViewById(R.id.imgRight).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.findViewById(R.id.llMainView).isDrawingCacheEnabled());
    }

    @Test
    public void shareButtonsSendThePictureToTheirAppOrThroughAChooser() throws Exception {
        File picture = picture();
        SaveActivity save = saveScreen(picture);
        int[] buttons = {R.id.ivWhatsapp, R.id.ivFacebook, R.id.ivInstagram};
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        for (int i = 0; i < buttons.length; i++) {
            save.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(save).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertEquals("image/*", sent.getType());
            assertEquals(Uri.fromFile(picture), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // ivShare names no package. It wraps the send in a chooser, so the stream is read from the
        // inner intent in EXTRA_INTENT.
        save.findViewById(R.id.ivShare).performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(picture), shared.getParcelableExtra(Intent.EXTRA_STREAM));

        // checkActivities(true) makes Robolectric reject intents that no installed activity
        // resolves. The WhatsApp button therefore takes its not-installed path and shows the
        // toast. This runs last because the setting stays on for the rest of the test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        save.findViewById(R.id.ivWhatsapp).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeOpensTheHomeScreenAndBackLeaves() throws Exception {
        // Home must start MainActivity with ToHome true and flags of exactly CLEAR_TOP and
        // CLEAR_TASK, then finish the save screen.
        SaveActivity save = saveScreen(picture());
        save.findViewById(R.id.home).performClick();
        Intent home = shadowOf(save).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("ToHome", false));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(save.isFinishing());

        // A fresh screen is needed because the first is already finishing. Back only has to finish
        // it.
        SaveActivity other = saveScreen(picture());
        other.findViewById(R.id.ivBack).performClick();
        assertTrue(other.isFinishing());
    }
}
