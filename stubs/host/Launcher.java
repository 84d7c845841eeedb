package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.fragment.UnreadXuanFragment;
import cn.alvarel.alvarel2bv3.response.JiaXiaoDetailsModel.UnreadEntity.XuanzeListEntity.ListEntity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import chat.ChatServer;
import server.SchoolServer;

/**
 * The host's part under Robolectric (the launcher): starts the server and chat stand-ins, signs in through
 * the sign-in stand-in, launches the LAUNCHER activity, taps the views whose texts the command
 * line names (in order, following the screens they open), then prints the texts on screen and
 * writes its screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) {
        System.setProperty("launcher.taps", String.join(",", args));
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(failure -> failure.getException().printStackTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's clock reads today (Robolectric's starts in 1970).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        SchoolServer server = SchoolServer.start(Uri.parse(app.getString(R.string.base_url)).getPort());
        ChatServer chat = ChatServer.start(Integer.parseInt(app.getString(R.string.chat_port)));
        try {
            SignIn.signIn(app, server);
            String unread = System.getProperty("launcher.unread", "");
            Activity screen = unread.isEmpty()
                    ? start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))
                    : hostUnread(server, unread);
            for (String text : System.getProperty("launcher.taps", "").split(",")) {
                if (!text.isEmpty()) {
                    tap(root(screen), text.trim());
                    settle();
                    Intent next = shadowOf(app).getNextStartedActivity();
                    if (next != null) {
                        screen = start(next);
                    }
                }
            }
            View root = root(screen);
            texts(root).forEach(System.out::println);
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/screen.png");
        } finally {
            server.stop();
            chat.stop();
        }
    }

    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Hosts the unread-students page with the students of the server stand-in's class of this id. */
    private static Activity hostUnread(SchoolServer server, String classId) throws Exception {
        Bundle params = new Bundle();
        for (JsonElement schoolClass : server.data().getAsJsonArray("classes")) {
            if (classId.equals(schoolClass.getAsJsonObject().get("class_id").getAsString())) {
                params.putSerializable("array", new Gson().<ArrayList<ListEntity>>fromJson(
                        schoolClass.getAsJsonObject().get("students"), new TypeToken<ArrayList<ListEntity>>() { }.getType()));
            }
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, UnreadXuanFragment.newInstance(params)).commitNow();
        settle();
        return host;
    }

    /** Runs the screen for a while: delayed starts, animations and the server's replies. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The showing dialog's views, else the screen's. */
    public static View root(Activity screen) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
    }

    /** Taps the first shown view with this text that can be tapped (or its tappable parent, or its list item). */
    public static void tap(View root, String text) {
        View target = find(root, text);
        for (int i = 0; target == null && i < 20 && scrollDown(root); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            target = find(root, text);
        }
        if (target == null) {
            throw new AssertionError("nothing on screen to tap shows " + text);
        }
        if (target.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            target.performClick();
        }
    }

    /** Scrolls the first shown view that can scroll further down by half its height. */
    private static boolean scrollDown(View view) {
        if (!view.isShown()) {
            return false;
        }
        if (view.canScrollVertically(1)) {
            view.scrollBy(0, view.getHeight() / 2);
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (scrollDown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            for (View tappable = view; tappable != null; tappable = tappable.getParent() instanceof View ? (View) tappable.getParent() : null) {
                if (tappable.isClickable() || tappable.getParent() instanceof AdapterView) {
                    return tappable;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown views, in screen order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
