/*
 * Covers the wishes categories and each category's message list, with native graphics so row icons
 * can be compared by pixel colour. category() builds the list screen directly from a category
 * name, while other tests reach screens through clicks and Screens.next. Copy, share and paging
 * are checked through the clipboard service, the latest dialog, the recorded chooser intent and a
 * fake drag on the ViewPager.
 */
package com.talrivo.effectmaster.happybirthdaystatusquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivo.effectmaster.happybirthdaystatusquotes.activity.ActivitymessageViewPager;
import com.talrivo.effectmaster.happybirthdaystatusquotes.activity.MainActivity;
import com.talrivo.effectmaster.happybirthdaystatusquotes.bdaymessage.BdayMessageActivity;
import com.talrivo.effectmaster.happybirthdaystatusquotes.bdaymessage.BdayMessageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Wish categories, their messages from the bundled database, copy, share, pager. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WishesTest {

    /**
     * The "SongName" extra carries the category's display name. The best-friend check shows that
     * this name alone picks which messages load.
     */
    private static BdayMessageListActivity category(String name) {
        return Robolectric.buildActivity(BdayMessageListActivity.class, new Intent().putExtra("SongName", name)).setup().get();
    }

    /**
     * Compares the row logo by the colour at its centre, within 8 per channel, against the decoded
     * drawable resource. Identity is not compared because the view holds its own decoded copy.
     */
    private static boolean rowShowsIcon(android.app.Activity activity, int position, int drawable) {
        return Screens.shows((ImageView) Screens.row(activity, position).findViewById(R.id.imgLogo), drawable);
    }

    @Test
    public void wishesOpensAtOnceWithFourteenCategoriesTitlesAndIcons() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.llWishes).performClick();
        BdayMessageActivity wishes = Screens.next(home);
        RecyclerView list = wishes.findViewById(R.id.rv_songList);
        // The adapter holds all 14 categories, but only rows the layout has bound can be found.
        // Row 13 is therefore read after scrollToPosition and an idle pass that lays it out.
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals("Father's Birthday Wishes", Screens.rowText(wishes, 0));
        assertTrue(rowShowsIcon(wishes, 0, R.drawable.ig_father));
        list.scrollToPosition(13);
        Screens.idle(0);
        assertEquals("Belated Birthday Wishes", Screens.rowText(wishes, 13));
        assertTrue(rowShowsIcon(wishes, 13, R.drawable.ig_late));
    }

    @Test
    public void categoryListsItsOwnTableUnderItsName() throws Exception {
        BdayMessageActivity wishes = Robolectric.buildActivity(BdayMessageActivity.class).setup().get();
        // Row 5 is the sixth category. The next screen's title and its 4 rows show that it loads
        // that category's own messages.
        Screens.row(wishes, 5).performClick();
        BdayMessageListActivity daughter = Screens.next(wishes);
        assertEquals("Daughter's Birthday Wishes", ((TextView) daughter.findViewById(R.id.tvTitle)).getText());
        assertEquals(4, ((RecyclerView) daughter.findViewById(R.id.rv_songList)).getAdapter().getItemCount());
        assertEquals("Happy birthday, daughter! You fill our home with light.", Screens.rowText(daughter, 0));

        assertEquals("Happy birthday, bestie! Thanks for being my person through everything.",
                Screens.rowText(category("Best Friend's Birthday Wishes"), 0));
    }

    @Test
    public void copyPutsTheMessageOnTheClipboardAndItsDialogCloses() {
        BdayMessageListActivity list = category("Son's Birthday Wishes");
        // Copy must both fill the clipboard with the row's message and show a dialog. btnSubmit
        // must then dismiss the dialog.
        Screens.row(list, 1).findViewById(R.id.imgCopy).performClick();
        ClipboardManager clipboard = list.getSystemService(ClipboardManager.class);
        assertEquals("My dear son, be brave, be kind and keep dreaming big. Happy birthday!",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareSendsTheMessageAndAppLinkThroughAChooser() {
        BdayMessageListActivity list = category("Wife's Birthday Wishes");
        Screens.row(list, 0).findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The flags are compared as a whole, so the send intent must carry exactly CLEAR_TOP and
        // GRANT_READ_URI_PERMISSION.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags());
        assertEquals(list.getString(R.string.share_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the message, a blank line, share_message, and then the package name appended
        // directly with no separator.
        assertEquals("Happy birthday to my wife, the heart of our family.\n\n" + list.getString(R.string.share_message)
                + list.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tappingAMessageOpensThePagerThereAndSwipingMovesOn() throws Exception {
        BdayMessageListActivity list = category("Kid's Birthday Wishes");
        // Tapping row 2 must open the pager on page 2 of the category's 4 messages, titled with
        // the category name.
        Screens.row(list, 2).performClick();
        ActivitymessageViewPager pager = Screens.next(list);
        assertEquals("Kid's Birthday Wishes", ((TextView) pager.findViewById(R.id.tvTitle)).getText());
        ViewPager pages = pager.findViewById(R.id.viewPager);
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(2, pages.getCurrentItem());
        assertEquals("You are one year bigger and one year braver. Happy birthday, kiddo!", pageText(pages));

        // Drags left by 70% of the pager's width towards the next page. idle(1000) lets the settle
        // scroll run, and computeScroll applies its final offset before the item and text are
        // read.
        pages.beginFakeDrag();
        pages.fakeDragBy(-pages.getWidth() * 0.7f);
        pages.endFakeDrag();
        Screens.idle(1000);
        pages.computeScroll();
        assertEquals(3, pages.getCurrentItem());
        assertEquals("Wishing the coolest kid in town a super fun birthday!", pageText(pages));
    }

    /**
     * Finds the page on screen as the child whose left edge equals the pager's scroll offset. For
     * example, with 1000-pixel pages and no margin, page 3 sits at left 3000 once scrollX is 3000.
     * Children are searched by position, not index. Returns null when no child lines up, as in
     * mid-scroll.
     */
    private static String pageText(ViewPager pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                return ((TextView) pages.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }
}
