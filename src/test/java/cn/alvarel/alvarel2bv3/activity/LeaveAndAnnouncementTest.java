/*
 * Walks two paths under 教学 as a signed-in user and checks what the first screen shows after the
 * second one returns. The leave test picks a new end time, submits it, waits for the cancel screen
 * to finish, and expects the list row to join the begin time with the new end. The announcement
 * test chooses 一直显示 and hands the result back to the list.
 */
package cn.alvarel.alvarel2bv3.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.alvarel.alvarel2bv3.ServerTest;
import host.Launcher;
import host.SignIn;

/** From the launcher: 教学 → 学生请假 → cancel a leave; 教学 → 公告 → display time. */
public class LeaveAndAnnouncementTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Signs in, opens 教学, taps the given item, and starts the screen that tap launched.
     */
    private Activity fromMenu(String text) throws Exception {
        SignIn.signIn(app, server);
        Activity main = Launcher.start(new Intent(app, MainActivity_.class));
        tap(main, "教学");
        tap(main, text);
        return Launcher.start(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aCancelledLeaveShowsItsNewEndInTheList() throws Exception {
        Activity list = fromMenu("学生请假");
        tap(list, "李明");
        Activity cancel = Launcher.start(shadowOf(app).getNextStartedActivity());
        tap(cancel, "结束时间");
        Calendar picked = Calendar.getInstance();
        picked.set(2026, Calendar.DECEMBER, 3, 12, 30, 0);
        pickTime(picked);
        tap(cancel, "提交");
        waitFor(cancel::isFinishing);
        // Settling after the finish lets the list's refreshed rows appear before its texts are
        // read.
        Launcher.settle();
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        // The row joins begin and end with " - ", and begin is formatted in the device's time zone
        // just as the cancel screen formats it.
        assertTrue(Launcher.texts(Launcher.root(list)).contains(
                format.format(1796342400000L) + " - 2026.12.03 12:30"));
    }

    @Test
    public void theAnnouncementsRightIconChoosesTheDisplayTimeShownOnReturn() throws Exception {
        Activity list = fromMenu("公告");
        assertTrue(Launcher.texts(Launcher.root(list)).contains("公告"));
        list.findViewById(cn.alvarel.alvarel2bv3.R.id.topbar_right_icon).performClick();
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        Activity time = Launcher.start(request.intent);
        tap(time, "一直显示");
        tap(time, "确定");
        // The list receives the time screen's code and intent against the request it started, and
        // then shows the chosen display time.
        shadowOf(list).receiveResult(request.intent, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        assertTrue(Launcher.texts(Launcher.root(list)).contains("显示时间：一直显示"));
    }
}
