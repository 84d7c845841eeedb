/*
 * Tests the leave cancel screen. It shows a leave's begin and end from millisecond extras, lets a
 * new end be picked, and submits it to the server. The test subscribes to the default EventBus
 * only around the submit and collects the posted event codes. It then checks the stored end time,
 * the single posted code and the toast. An unknown leave id gets the server's message, and the
 * screen stays open.
 */
package cn.alvarel.alvarel2bv3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.ServerTest;
import cn.alvarel.alvarel2bv3.event.EventMessage;

public class CancleLeaveActivityTest extends ServerTest {

    /**
     * Codes posted while the test is registered; the list is compared whole, so exactly one event
     * must be posted.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message.getCode());
    }

    private CancleLeaveActivity open(String id) {
        // Begin and end are passed in milliseconds and shown as yyyy.MM.dd HH:mm in the device's
        // time zone, which is why the expectations format the same values.
        Intent intent = CancleLeaveActivity_.intent(RuntimeEnvironment.getApplication()).get()
                .putExtra("id", id)
                .putExtra("beginTime", 1796342400000L)
                .putExtra("endTime", 1796601600000L);
        return Robolectric.buildActivity(CancleLeaveActivity_.class, intent).setup().get();
    }

    @Test
    public void picksANewEndAndSubmitsIt() throws Exception {
        CancleLeaveActivity activity = open("101");
        TextView begin = activity.findViewById(R.id.begin_time_tv);
        TextView end = activity.findViewById(R.id.end_time_tv);
        assertEquals(new java.text.SimpleDateFormat("yyyy.MM.dd HH:mm").format(1796342400000L), begin.getText().toString());
        assertEquals(new java.text.SimpleDateFormat("yyyy.MM.dd HH:mm").format(1796601600000L), end.getText().toString());

        activity.findViewById(R.id.end_time_lt).performClick();
        Calendar picked = Calendar.getInstance();
        picked.set(2026, Calendar.DECEMBER, 3, 12, 30, 0);
        picked.set(Calendar.MILLISECOND, 0);
        pickTime(picked);
        assertEquals("2026.12.03 12:30", end.getText().toString());

        // The finally block unregisters even if the wait fails, so a failed run does not leave the
        // test subscribed to the shared bus.
        EventBus.getDefault().register(this);
        try {
            activity.findViewById(R.id.topbar_right_icon).performClick();
            waitFor(activity::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The server keeps end_time in seconds, so the picked time is divided by 1000 before
        // comparing.
        assertEquals(picked.getTimeInMillis() / 1000, server.data().getAsJsonArray("leaves")
                .get(0).getAsJsonObject().get("end_time").getAsLong());
        assertEquals(List.of(300003), events);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedCancelShowsTheMessageAndStays() throws Exception {
        // Id 999 has no leave on the server, so the submit is refused.
        CancleLeaveActivity activity = open("999");
        activity.findViewById(R.id.topbar_right_icon).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请假记录不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
