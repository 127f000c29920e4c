package com.talrivo.effectmaster.happybirthdaystatusquotes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivo.effectmaster.happybirthdaystatusquotes.activity.ActivityImageEdit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

/** Test helpers: open screens the way the app opens them, and touch them as a user would. */
final class Screens {

    /** Opens the activity that {@code from} started last, with the intent it started it with. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The editor as a message row's edit button opens it, once its background and text show. */
    static ActivityImageEdit editor(String message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityImageEdit.class).putExtra("data", message);
        ActivityImageEdit editor = Robolectric.buildActivity(ActivityImageEdit.class, intent).setup().get();
        loaded(editor.findViewById(R.id.imgBG));
        idle(500);
        return editor;
    }

    /** What the view shows once Glide's loading threads are done and the main thread has run. */
    static Drawable loaded(ImageView view) {
        for (int i = 0; i < 2000 && view.getDrawable() == null; i++) {
            LockSupport.parkNanos(5_000_000);
            idle(0);
        }
        return view.getDrawable();
    }

    /** Whether the view shows the picture: the same colour in the middle, within Glide's 16-bit decoding. */
    static boolean shows(ImageView view, int drawable) {
        Bitmap picture = BitmapFactory.decodeResource(view.getResources(), drawable);
        return sameColour(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2), middleColour(view));
    }

    static int middleColour(ImageView view) {
        Drawable shown = loaded(view);
        Bitmap bitmap = Bitmap.createBitmap(shown.getIntrinsicWidth(), shown.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        shown.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        shown.draw(new Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static boolean sameColour(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) <= 8 && Math.abs(Color.green(expected) - Color.green(actual)) <= 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 8;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_songList);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String rowText(Activity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.txtName)).getText().toString();
    }

    /** The first view of the given type in the tree under root, depth first. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
