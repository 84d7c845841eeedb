/*
 * Tests the screen for choosing the targets of a new activity, both reached from the main screen
 * and started directly with a prepared list. Targets sit in groups, and ticking in one group drops
 * ticks made in another. Pressing 完成 with nothing ticked shows a toast instead of returning.
 * Otherwise the screen returns the list under the "entity" extra with each checked flag set, which
 * ticked reads back.
 */
package cn.alvarel.alvarel2bv3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.alvarel.alvarel2bv3.ServerTest;
import cn.alvarel.alvarel2bv3.response.SportPublishTargetInnerModel;
import host.Launcher;
import host.SignIn;
import server.SchoolServer;

public class SportChooseTargetActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        SignIn.signIn(app, server);
    }

    /** The names of the ticked targets in the list the screen returned. */
    private static List<String> ticked(Activity choose) {
        // Unchecked cast of the Serializable "entity" extra; if the screen set no result,
        // getResultIntent is null and this throws NullPointerException.
        List<SportPublishTargetInnerModel> targets =
                (List<SportPublishTargetInnerModel>) shadowOf(choose).getResultIntent().getSerializableExtra("entity");
        return targets.stream().filter(SportPublishTargetInnerModel::isChecked)
                .map(SportPublishTargetInnerModel::getName).collect(Collectors.toList());
    }

    /**
     * Builds a target with only a name, a type and a checked flag set, the three values the second
     * test varies.
     */
    private static SportPublishTargetInnerModel target(String name, int type, boolean checked) {
        SportPublishTargetInnerModel target = new SportPublishTargetInnerModel();
        target.setName(name);
        target.setXingzhen_type(type);
        target.setChecked(checked);
        return target;
    }

    @Test
    public void targetsAreChosenFromOneGroupAndShownOnThePublishScreen() throws Exception {
        Activity main = Launcher.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        tap(main, "新活动");
        tap(main, "德育");
        Activity publish = Launcher.start(shadowOf(app).getNextStartedActivity());
        tap(publish, "选择对象");
        Intent chooseIntent = shadowOf(app).getNextStartedActivity();
        // The publish screen opened from 德育 passes id 2 to the chooser.
        assertEquals(2, chooseIntent.getIntExtra("id", 0));
        Activity choose = Launcher.start(chooseIntent);
        // The first three texts are the top bar. 行政班级 is open (▴) with three classes, while 分层走班
        // is closed (▾) until tapped.
        assertEquals(List.of("<", "选择对象", "完成", "行政班级", "▴", "一年级1班", "一年级2班", "二年级1班", "分层走班", "▾"),
                texts(choose));
        tap(choose, "完成");
        // Nothing is ticked yet, so 完成 only shows the toast.
        assertEquals("至少选择一项", ShadowToast.getTextOfLatestToast());

        tap(choose, "一年级2班");
        tap(choose, "分层走班");
        tap(choose, "一年级A层");
        tap(choose, "完成");
        assertEquals(List.of("一年级A层"), ticked(choose));
        // Delivers the chooser's result to the publish screen, matched by the intent it started,
        // since the two activities were launched separately here.
        shadowOf(publish).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertTrue(texts(publish).contains("一年级A层"));

        // With the server stopped, reopening the chooser must still bring back 一年级A层 as ticked, so
        // the earlier choice travels in what the publish screen passes along. The server is then
        // restarted on the same port so later code using server finds it running.
        int port = server.port();
        server.stop();
        tap(publish, "选择对象");
        Activity again = Launcher.start(shadowOf(app).getNextStartedActivity());
        tap(again, "完成");
        assertEquals(List.of("一年级A层"), ticked(again));
        server = SchoolServer.start(port);
    }

    @Test
    public void onlyGroupsWithTargetsAreListedAndTicksStayInOneGroup() throws Exception {
        ArrayList<SportPublishTargetInnerModel> given = new ArrayList<>(List.of(
                target("一年级1班", 0, true), target("篮球", 2, false), target("书法", 7, false)));
        Activity choose = Launcher.start(SportChooseTargetActivity_.intent(app).extra("entity", given).get());
        // Targets of types 0, 2 and 7 fill only two groups, 行政班级 and 选修班; groups with no target
        // are not listed.
        assertEquals(List.of("行政班级", "▴", "一年级1班", "选修班", "▾"), texts(choose).subList(3, 8));
        tap(choose, "选修班");
        tap(choose, "篮球");
        tap(choose, "书法");
        tap(choose, "篮球");
        tap(choose, "完成");
        assertEquals(List.of("书法"), ticked(choose));
        // The returned list has 一年级1班 unticked, yet the caller's first target is still checked, so
        // the screen does not modify the objects it was given.
        assertTrue(given.get(0).isChecked());
    }
}
