/*
 * Opens the new exercise screen from the main screen before each test. Each test then opens one of
 * its setting rows for a result and hands that result back by hand, to check what the exercise
 * screen shows. One test checks that the answer-time chooser starts with the current value checked
 * and returns the new one. The other checks that the micro-lesson screen refuses an empty address,
 * plays a given one and returns it.
 */
package cn.alvarel.alvarel2bv3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.ServerTest;
import host.Launcher;
import host.SignIn;

/** The answer show time and micro-lesson screens from the launcher through 新练习. */
public class ExerciseSettingsTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity publish;

    private boolean shows(String text) {
        return Launcher.texts(Launcher.root(publish)).contains(text);
    }

    @Before
    public void openNewExercise() throws Exception {
        SignIn.signIn(app, server);
        Activity main = Launcher.start(new Intent(app, MainActivity_.class));
        tap(main, "新练习");
        publish = Launcher.start(shadowOf(app).getNextStartedActivity());
    }

    /** Taps the row and starts the screen it opens for a result. */
    private Activity open(String row) throws Exception {
        tap(publish, row);
        // Only the for-result queue is read, so each row must open its screen with
        // startActivityForResult.
        return Launcher.start(shadowOf(publish).getNextStartedActivityForResult().intent);
    }

    private void giveBack(Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        // The returned screen's own intent is the one started for the result, so it serves as the
        // request in receiveResult.
        shadowOf(publish).receiveResult(screen.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void answerShowTimeChecksTheCurrentChoiceAndReturnsTheNewOne() throws Exception {
        // 学生完成后 is shown before any choice is made.
        assertTrue(shows("学生完成后"));
        Activity choose = open("答案显示时间");
        assertTrue(((RadioButton) choose.findViewById(R.id.rb_student_compelet)).isChecked());
        tap(choose, "练习结束后");
        tap(choose, "确定");
        giveBack(choose);
        assertTrue(shows("练习结束后"));

        choose = open("答案显示时间");
        // Reopening shows the returned choice checked, so the current value is passed on to the
        // chooser.
        assertTrue(((RadioButton) choose.findViewById(R.id.rb_lainxi_end)).isChecked());
    }

    @Test
    public void aMicroLessonPlaysItsAddressAndReturnsItButNotAnEmptyOne() throws Exception {
        Activity add = open("添加微课");
        assertTrue(Launcher.texts(Launcher.root(add)).contains("第1题"));
        tap(add, "确定");
        // An empty address gets a toast, and the screen stays open.
        assertEquals("请输入视频地址", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        String url = "http://video.example/lesson1.mp4";
        ((EditText) add.findViewById(R.id.et_url)).setText(url);
        // Starting the video shows its frame and sets the player to preparing with the typed
        // address.
        add.findViewById(R.id.tv_video_start).performClick();
        JCVideoPlayerStandard player = add.findViewById(R.id.iv_video_bg);
        assertEquals(View.VISIBLE, add.findViewById(R.id.fl_video).getVisibility());
        assertEquals(url, player.url);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        tap(add, "确定");
        assertTrue(add.isFinishing());
        giveBack(add);
        assertTrue(shows(url));
    }
}
