/*
 * Drives the announcement time screen directly, with no server. It checks the default range, which
 * ends at the next midnight, and picks a start and an end through the date-time dialogs. It then
 * checks the duration text and the result that the top-bar confirm returns, in both range mode and
 * forever mode. Finally it checks that an end time before the start time is refused.
 */
package cn.alvarel.alvarel2bv3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.ServerTest;
import cn.alvarel.alvarel2bv3.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTimeActivityTest {

    /**
     * Built from AnnouncementTimeActivity_ and its intent builder. setup takes the activity
     * through create, start and resume, so its views exist before each test runs.
     */
    private final AnnouncementTimeActivity activity = Robolectric.buildActivity(AnnouncementTimeActivity_.class,
            AnnouncementTimeActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Calendar at(int day, int hour) {
        Calendar time = Calendar.getInstance();
        // Builds a fixed time on the given day at the given hour, with minutes and seconds set to
        // zero, so the formatted text ends in ":00".
        time.set(2026, Calendar.DECEMBER, day, hour, 0, 0);
        return time;
    }

    @Test
    public void opensInRangeModeAndReturnsThePickedRangeOrForever() {
        // The expected default end is tomorrow at hour 0 and minute 0. Seconds are left as they
        // are because formatDate shows only minutes.
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        assertEquals(Utils.formatDate(midnight.getTime()), text(R.id.tv_end_time));
        assertFalse(text(R.id.tv_time_length).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.itv_time_select).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.itv_time_forever).getVisibility());

        activity.findViewById(R.id.rl_start_time).performClick();
        ServerTest.pickTime(at(20, 8));
        activity.findViewById(R.id.rl_end_time).performClick();
        ServerTest.pickTime(at(21, 10));
        // From 08:00 on day 20 to 10:00 on day 21 is 26 hours, or 1560 minutes, which
        // formatDuration renders as 1 day, 2 hours and 0 minutes.
        assertEquals("1天2小时0分钟", text(R.id.tv_time_length));
        activity.findViewById(R.id.topbar_right_icon).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The range result joins the two formatted times with "--".
        assertEquals("2026-12-20 08:00--2026-12-21 10:00", shadow.getResultIntent().getStringExtra("string_time"));
    }

    @Test
    public void foreverModeSwitchesTheMarksAndReturnsItsText() {
        // Switching to forever mode swaps which mark is visible, and the result then carries fixed
        // text in place of a range.
        activity.findViewById(R.id.rl_time_forever).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.itv_time_select).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.itv_time_forever).getVisibility());
        activity.findViewById(R.id.topbar_right_icon).performClick();
        assertEquals("一直显示", shadowOf(activity).getResultIntent().getStringExtra("string_time"));
    }

    @Test
    public void aReversedRangeIsRefused() {
        activity.findViewById(R.id.rl_start_time).performClick();
        ServerTest.pickTime(at(21, 10));
        activity.findViewById(R.id.rl_end_time).performClick();
        ServerTest.pickTime(at(20, 8));
        // A reversed range leaves the duration text empty instead of showing a negative span.
        // Confirming it shows a toast, sets no result and keeps the activity open.
        assertEquals("", text(R.id.tv_time_length));
        activity.findViewById(R.id.topbar_right_icon).performClick();
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getResultIntent());
        assertFalse(activity.isFinishing());
    }
}
