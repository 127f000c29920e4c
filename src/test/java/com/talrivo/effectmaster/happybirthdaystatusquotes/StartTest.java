/*
 * Launches whichever activity the manifest declares as launcher, taken from the package manager's
 * launch intent, so the test follows the manifest rather than naming a class. collectTexts walks
 * the decor view depth first and appends the text of each shown TextView, button labels included.
 * The test prints the result and compares it with one exact string. Clicking btnStart must then
 * record an intent for MainActivity.
 */
package com.talrivo.effectmaster.happybirthdaystatusquotes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivo.effectmaster.happybirthdaystatusquotes.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start command: the manifest's launcher screen, as a user sees it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsStartScreenAndStartOpensHome() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Start screen (" + launch.getComponent().getShortClassName() + "):" + texts);
        // This is an exact match in tree order. Each shown text adds a newline and two spaces, so
        // a new visible label, a reordering or a hidden view becoming shown changes the string.
        assertEquals("\n  Happy Birthday Status Quotes\n  Start", texts.toString());

        activity.findViewById(R.id.btnStart).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * isShown also fails when an ancestor is hidden, so hidden branches add nothing. A TextView is
     * not descended into, and views that are neither TextView nor ViewGroup are skipped.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.append("\n  ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
