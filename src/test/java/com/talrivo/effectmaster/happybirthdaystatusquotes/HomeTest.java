/*
 * Drives the home screen under Robolectric. Each test builds MainActivity, clicks one view, and
 * reads the intent that the click recorded on the activity's shadow. Screens.next turns that
 * recorded intent into the next real activity, so a test can walk from home to a list and then to
 * the editor or the pager, checking titles and row text on the way. The back test never builds the
 * start screen. It checks only the recorded intent, its flags and whether home is finishing.
 */
package com.talrivo.effectmaster.happybirthdaystatusquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.talrivo.effectmaster.happybirthdaystatusquotes.activity.ActivityImageEdit;
import com.talrivo.effectmaster.happybirthdaystatusquotes.activity.ActivitymessageViewPager;
import com.talrivo.effectmaster.happybirthdaystatusquotes.activity.FirstActivity;
import com.talrivo.effectmaster.happybirthdaystatusquotes.activity.MainActivity;
import com.talrivo.effectmaster.happybirthdaystatusquotes.birthdayPoems.BdayPoemsActivity;
import com.talrivo.effectmaster.happybirthdaystatusquotes.birthdayStatus.BdayStatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen's Status, Poems and back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void statusListsTheStatusesWhoseRowsOpenTheEditor() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.llStatus).performClick();
        // Screens.next builds whatever activity the click recorded, using that same intent. Its
        // generic result is cast on assignment, so a click that opened a different screen fails
        // here with a ClassCastException.
        BdayStatusActivity status = Screens.next(home);
        assertEquals("Birthday Status", ((TextView) status.findViewById(R.id.tvTitle)).getText());
        assertEquals("Another trip around the sun completed. Grateful for every moment!", Screens.rowText(status, 0));

        // Row 2 is the third status. Its edit button must start the editor with the row's full
        // message in the "data" extra.
        Screens.row(status, 2).findViewById(R.id.imgEdit).performClick();
        Intent edit = shadowOf(status).getNextStartedActivity();
        assertEquals(ActivityImageEdit.class.getName(), edit.getComponent().getClassName());
        assertEquals("Cake first, questions later. It is my birthday!", edit.getStringExtra("data"));
    }

    @Test
    public void poemsListsThePoemsWhoseRowsOpenInThePager() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.llPoem).performClick();
        BdayPoemsActivity poems = Screens.next(home);
        assertEquals("Birthday Poems", ((TextView) poems.findViewById(R.id.tvTitle)).getText());
        assertTrue(Screens.rowText(poems, 0).startsWith("Candles glow and voices sing,\nA brand new year is opening."));

        // The tapped index should carry over, so the pager must open on page 1 rather than page 0.
        // The getCurrentItem check below confirms it.
        Screens.row(poems, 1).performClick();
        ActivitymessageViewPager pager = Screens.next(poems);
        assertEquals("Birthday Poems", ((TextView) pager.findViewById(R.id.tvTitle)).getText());
        assertEquals(1, ((android.support.v4.view.ViewPager) pager.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void backOpensTheStartScreenAloneInAFreshTask() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.img_Back).performClick();
        assertStartScreenAlone(home);

        // A second MainActivity is built because the first one is already finishing. The back key
        // is sent as a down/up pair because the framework acts on back at the key-up that follows
        // a tracked key-down.
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertStartScreenAlone(other);
    }

    /**
     * Shared check for both back paths. The next recorded intent must target FirstActivity with
     * exactly NEW_TASK and CLEAR_TASK, since the whole flag int is compared and any extra flag
     * fails. The home activity must also have finished itself.
     */
    private static void assertStartScreenAlone(MainActivity home) {
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, start.getFlags());
        assertTrue(home.isFinishing());
    }
}
