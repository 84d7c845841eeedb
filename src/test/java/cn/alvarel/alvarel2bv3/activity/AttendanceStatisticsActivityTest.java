/*
 * Drives the attendance statistics screen under Robolectric against the test server, either
 * through the launcher's menus or by starting it directly with class_id and power extras. Helpers
 * find whole texts in a window's view tree and start whatever activity the previous screen
 * launched. A calendar tap is simulated by setting the date and then calling the CalendarView's
 * date-change listener, which is read by reflection. The tests cover today's and other days'
 * counts, the one-key sign-in dialog, the detail screen's tabs, time-window bounds, re-picking the
 * same day, a day the month lacks, the power rule for one-key rows, and missing or unknown
 * classes.
 */
package cn.alvarel.alvarel2bv3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.CalendarView;

import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.alvarel.alvarel2bv3.ServerTest;
import cn.alvarel.alvarel2bv3.fragment.MyFragmentPagerAdapter;
import cn.alvarel.alvarel2bv3.widget.MultiStateView;
import host.Launcher;
import host.SignIn;

public class AttendanceStatisticsActivityTest extends ServerTest {

    /**
     * Every screen's launches queue on this application's shadow, so the helpers read the next
     * started activity from it in order.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The device's clock reads today, as the launcher sets it. */
    @Before
    public void setClock() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /** The launcher's path: 教学, 班级管理, then 一年级1班 (class 11, power 1). */
    private AttendanceStatisticsActivity openFromLauncher() throws Exception {
        // Sign-in runs before MainActivity_ is built, because the main screen's menus are what the
        // taps below go through.
        SignIn.signIn(app, server);
        Activity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        tap(main, "教学");
        tap(main, "班级管理");
        // Tapping 班级管理 queues the class list, which is built here so its 一年级1班 row can be tapped;
        // that tap queues the statistics screen returned on the next line.
        tap(start(shadowOf(app).getNextStartedActivity()), "一年级1班");
        return (AttendanceStatisticsActivity) start(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Screens fill from the server after setup, so the text is waited for before the tap, and
     * Launcher.settle runs before returning so callers see the screen after the tap.
     */
    protected static void tap(Activity screen, String text) throws Exception {
        waitFor(() -> shows(screen, text));
        Launcher.tap(Launcher.root(screen), text);
        Launcher.settle();
    }

    /**
     * Builds the class named by the intent's component and runs it through setup with that intent,
     * so its extras arrive as they would on a device. It throws if the intent has no component or
     * names a class that is not an Activity.
     */
    private static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /**
     * Skips the launcher; a null classId is passed on as a null class_id extra, which the last
     * test relies on.
     */
    private AttendanceStatisticsActivity open(String classId, int power) {
        return Robolectric.buildActivity(AttendanceStatisticsActivity_.class, AttendanceStatisticsActivity_.intent(app)
                .extra("class_id", classId).extra("power", power).get()).setup().get();
    }

    /**
     * Matches whole texts only, so "实到3" does not match a row reading "实到30".
     */
    private static boolean shows(Activity screen, String text) {
        return Launcher.texts(screen.getWindow().getDecorView()).contains(text);
    }

    /** Picks a day on the calendar as a tap on it would: selects it, then tells the listener (month zero-based). */
    private static void pick(AttendanceStatisticsActivity screen, int year, int month, int day) {
        Calendar picked = Calendar.getInstance();
        // set changes only the date fields and keeps the current time of day.
        picked.set(year, month, day);
        screen.calendarView.setDate(picked.getTimeInMillis());
        // setDate alone does not notify the listener, so the listener is taken from the view's
        // delegate and called directly, as a real tap would do.
        Object delegate = ReflectionHelpers.getField(screen.calendarView, "mDelegate");
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(delegate, "mOnDateChangeListener");
        listener.onSelectedDayChange(screen.calendarView, year, month, day);
    }

    private static void pick(AttendanceStatisticsActivity screen, Calendar day) {
        pick(screen, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Negative values go forward, so daysAgo(-1) is the day after today.
     */
    private static Calendar daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return day;
    }

    @Test
    public void theMonthLoadsOtherDaysShowTheirCountsAndOneKeySignInSetsTheClass() throws Exception {
        AttendanceStatisticsActivity screen = openFromLauncher();
        // Today's first window reads 应到6 with 实到3, 迟到1 and 未到2, which add up to the expected
        // count: 3 + 1 + 2 = 6.
        waitFor(() -> shows(screen, "实到3"));
        assertTrue(shows(screen, "应到6") && shows(screen, "迟到1") && shows(screen, "未到2"));

        pick(screen, daysAgo(1));
        // Yesterday lists several rows at once, carrying 实到5, 实到6 and 实到1.
        waitFor(() -> shows(screen, "实到5"));
        assertTrue(shows(screen, "实到6") && shows(screen, "实到1") && shows(screen, "未到4"));

        pick(screen, daysAgo(0));
        waitFor(() -> shows(screen, "实到3"));
        // The one-key row appears only on today's date, which is why today is picked again before
        // the tap.
        Launcher.tap(screen.getWindow().getDecorView(), "一键签到");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定将本班学生全部上学签到吗", shadowOf(dialog).getMessage().toString());
        // Confirming signs the whole class in, so the reload shows 实到6 and neither the earlier 实到3
        // nor 未到2 remains.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shows(screen, "实到6"));
        assertFalse(shows(screen, "实到3") || shows(screen, "未到2"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWindowOpensItsDetailWithArrivedLateAndAbsentTabs() throws Exception {
        AttendanceStatisticsActivity screen = openFromLauncher();
        tap(screen, "07:30 - 08:00");
        AttendanceDetailActivity detail = (AttendanceDetailActivity) start(shadowOf(app).getNextStartedActivity());
        // Tabs and pages fill after a load, so the test waits for all three tabs and for a name
        // from the absent page.
        waitFor(() -> detail.tabLayout.getTabCount() == 3 && shows(detail, "刘洋"));
        assertEquals("07:30 - 08:00\t考勤详情", detail.getTopBarTitleView().getText().toString());
        // Tab titles and student lists are compared index by index: 3 arrived, 1 late and 2 absent
        // students, matching the statistics row.
        String[] titles = {"已到\t3", "迟到\t1", "未到\t2"};
        // Each student's number, then name.
        String[] students = {"1,李明,2,王芳,4,陈静", "3,赵强", "5,刘洋,6,周敏"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], detail.tabLayout.getTabAt(i).getText().toString());
            View page = ((MyFragmentPagerAdapter) detail.viewPager.getAdapter()).getItem(i).getView();
            assertEquals(students[i], String.join(",", Launcher.texts(page)));
        }

        // A window the day does not have shows the empty state.
        AttendanceDetailActivity none = Robolectric.buildActivity(AttendanceDetailActivity_.class, AttendanceDetailActivity_
                .intent(app).extra("class_id", "11").extra("date", LocalDate.now().toString()).get()).setup().get();
        waitFor(() -> none.stateView.getViewState() == MultiStateView.ViewState.EMPTY);
        assertEquals(0, none.tabLayout.getTabCount());
    }

    @Test
    public void isInTimeRangeExcludesBothEndsAndUnreadableTimes() {
        // The current minute of the day: at 08:05 it is 8 * 60 + 5 = 485, which gives before 08:04
        // and after 08:06.
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        int minute = Integer.parseInt(now.substring(0, 2)) * 60 + Integer.parseInt(now.substring(3));
        // Clamped to 00:00 and 23:59 so both strings stay valid. At minute 0, before is also
        // 00:00, now sits on the start, and the expected result is false.
        String before = String.format("%02d:%02d", Math.max(minute - 1, 0) / 60, Math.max(minute - 1, 0) % 60);
        String after = String.format("%02d:%02d", Math.min(minute + 1, 1439) / 60, Math.min(minute + 1, 1439) % 60);
        // Within a window only strictly between its ends, which a window of a day cannot be at 00:00 or 23:59.
        assertEquals(minute > 0 && minute < 1439, AttendanceStatisticsActivity.isInTimeRange(before, after));
        // now equals the start here and the end on the next line, and the exclusive bounds give
        // false in both cases.
        assertFalse(AttendanceStatisticsActivity.isInTimeRange(now, "23:59"));
        assertFalse(AttendanceStatisticsActivity.isInTimeRange("00:00", now));
        // An unparseable start gives false instead of throwing.
        assertFalse(AttendanceStatisticsActivity.isInTimeRange("早上", after));
    }

    @Test
    public void aPickedDayIsPaddedAndPickingItAgainLoadsNothing() throws Exception {
        AttendanceStatisticsActivity screen = open("11", 1);
        waitFor(() -> shows(screen, "实到3"));
        // A day with no records still lists its rows, with every student absent (未到6), so 实到3
        // disappears.
        pick(screen, 2019, Calendar.MARCH, 5);
        waitFor(() -> !shows(screen, "实到3"));
        assertTrue(shows(screen, "未到6"));

        // The record is added to the server after that day has loaded. Picking the same day again
        // must not request it, while picking another day and coming back does, and that request
        // brings 实到1.
        server.data().getAsJsonArray("sign_records").add(JsonParser.parseString(
                "{\"class_id\":\"11\",\"date\":\"2019-03-05\",\"sign_id\":1,\"signs\":{\"1\":1}}"));
        pick(screen, 2019, Calendar.MARCH, 5);
        // Nothing is expected to arrive, so the test settles instead of waiting for a text.
        Launcher.settle();
        assertFalse(shows(screen, "实到1"));
        pick(screen, 2019, Calendar.MARCH, 6);
        pick(screen, 2019, Calendar.MARCH, 5);
        waitFor(() -> shows(screen, "实到1"));
    }

    @Test
    public void aDayMissingFromTheMonthShowsNoRows() throws Exception {
        // The device's date is a day past the server's, whose month has no entry for it yet.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 24 * 3600_000L);
        AttendanceStatisticsActivity screen = open("11", 1);
        Launcher.settle();
        // The month the screen loads has no entry for the device's date, so the list is empty
        // instead of showing another day's rows.
        assertEquals(0, screen.recyclerView.getAdapter().getItemCount());
        // daysAgo(0) brings back the server's today with 实到3, and daysAgo(-1), the following day,
        // is again missing and leaves no rows.
        pick(screen, daysAgo(0));
        waitFor(() -> shows(screen, "实到3"));
        pick(screen, daysAgo(-1));
        waitFor(() -> !shows(screen, "实到3"));
        assertEquals(0, screen.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theOneKeyRowShowsOnlyWithPowerOneOnToday() throws Exception {
        // With power 1 on today both 一键签到 and 一键签退 show; another day, or class 21 opened with
        // power 2, shows neither.
        AttendanceStatisticsActivity screen = open("11", 1);
        waitFor(() -> shows(screen, "实到3"));
        assertTrue(shows(screen, "一键签到") && shows(screen, "一键签退"));
        pick(screen, daysAgo(1));
        waitFor(() -> shows(screen, "实到5"));
        assertFalse(shows(screen, "一键签到") || shows(screen, "一键签退"));

        AttendanceStatisticsActivity other = open("21", 2);
        waitFor(() -> shows(other, "未到2"));
        assertFalse(shows(other, "一键签到") || shows(other, "一键签退"));
    }

    @Test
    public void withoutAClassNothingLoadsAndARefusalShowsItsMessage() throws Exception {
        // With no class id no request is made: no adapter is set and no toast appears.
        AttendanceStatisticsActivity screen = open(null, 1);
        Launcher.settle();
        assertNull(screen.recyclerView.getAdapter());
        assertNull(ShadowToast.getLatestToast());

        // An unknown class id is refused by the server, and the refusal's message reaches a toast.
        open("99", 1);
        waitFor(() -> "班级不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
