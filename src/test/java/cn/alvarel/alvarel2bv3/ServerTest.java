/*
 * Base class for Robolectric tests that need the school server. Before each test it starts a
 * SchoolServer on the port taken from the base_url string, so requests built from that URL reach
 * it, and it stops the server after each test. Its static helpers drive the UI: waitFor pumps the
 * main looper until a condition holds, tap and texts go through Launcher, and pickTime fills in
 * and confirms the newest date-time dialog.
 */
package cn.alvarel.alvarel2bv3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import host.Launcher;
import server.SchoolServer;

/**
 * Runs each test against the server stand-in, started on the port of the base URL setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        // Uri.getPort gives -1 when the URL names no port, so base_url needs an explicit port for
        // this to pick a real one.
        server = SchoolServer.start(Uri.parse(baseUrl).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // Idling runs whatever has been posted to the main thread, such as the results
            // NormalCallBack posts from OkHttp's threads. The sleep gives those threads time
            // before the next check, and the loop gives up after 10 seconds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Taps the view showing the text on the screen and lets the app settle. */
    protected static void tap(Activity activity, String text) throws Exception {
        Launcher.tap(Launcher.root(activity), text);
        Launcher.settle();
    }

    protected static List<String> texts(Activity activity) {
        return Launcher.texts(Launcher.root(activity));
    }

    /** Sets the open time picker dialog to the given time and confirms it. */
    public static void pickTime(Calendar time) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        DatePicker datePicker = find(root, DatePicker.class);
        // updateDate takes a zero-based month, the same numbering as Calendar.MONTH.
        datePicker.updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        TimePicker timePicker = find(root, TimePicker.class);
        timePicker.setHour(time.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(time.get(Calendar.MINUTE));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the view tree depth-first and returns the first view of the given type, or null if
     * there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
