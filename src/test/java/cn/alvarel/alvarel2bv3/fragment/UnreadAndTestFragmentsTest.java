/*
 * Hosts the unread-list fragments and three single-text page fragments, one at a time, in a bare
 * Robolectric activity and checks what they display. The unread data is one Gson-parsed model with
 * three lists, and each fragment gets one inner list as the Serializable "array" argument. The
 * grid fragments show one name per student with a round avatar and hide the last item's bottom
 * line. The list fragment shows each class with its read count.
 */
package cn.alvarel.alvarel2bv3.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.response.JiaXiaoDetailsModel;
import host.Launcher;

@RunWith(RobolectricTestRunner.class)
public class UnreadAndTestFragmentsTest {

    private static String students(String... names) {
        List<String> list = new ArrayList<>();
        for (String name : names) {
            // The sex alternates by how many students are already listed: size 0 gives 1, size 1
            // gives 2, and so on.
            list.add("{\"student_name\":\"" + name + "\",\"sex\":" + (list.size() % 2 + 1) + "}");
        }
        return "[" + String.join(",", list) + "]";
    }

    /**
     * Parsed once and shared by all tests; getUnread keeps only the unread part of the model.
     */
    private static final JiaXiaoDetailsModel.UnreadEntity UNREAD = new Gson().fromJson("{\"unread\":{"
            + "\"xuanxiu_class_list\":[{\"class_name\":\"美术\",\"list\":" + students("甲", "乙", "丙", "丁", "戊", "己", "庚") + "}],"
            + "\"class_list\":[{\"class_name\":\"1班\",\"list\":" + students("李明", "王芳", "赵强", "陈静") + "}],"
            + "\"grade_list\":[{\"grade_name\":\"一年级\",\"list\":[{\"class_name\":\"1班\",\"all_num\":40,\"ck_num\":38},"
            + "{\"class_name\":\"2班\",\"all_num\":41,\"ck_num\":0}]}]}}", JiaXiaoDetailsModel.class).getUnread();

    /**
     * Copies into an ArrayList because putSerializable needs a Serializable, and the lists from
     * the model getters are only typed as List.
     */
    private static Bundle array(List<?> list) {
        Bundle params = new Bundle();
        params.putSerializable("array", new ArrayList<>(list));
        return params;
    }

    /** Hosts the fragment in a plain activity and returns the shown texts. */
    private View host(Fragment fragment) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // commitNow adds the fragment synchronously, and idling the main looper runs work posted
        // to the main thread, so the views are ready when they are read.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getWindow().getDecorView();
    }

    /** The visibility of each row's bottom line, and that each avatar is round. */
    private static List<Integer> bottomLines(View root, int recyclerId, int lineId) {
        RecyclerView recycler = root.findViewById(recyclerId);
        List<Integer> lines = new ArrayList<>();
        // getChildCount counts only the children the RecyclerView has laid out, so every row must
        // fit the default screen for the counts to match.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View item = recycler.getChildAt(i);
            lines.add(item.findViewById(lineId).getVisibility());
            SimpleDraweeView avatar = item.findViewById(R.id.grid_item_iv);
            // A row with no avatar view passes; where there is one, its rounding must be a circle.
            assertTrue(avatar == null || avatar.getHierarchy().getRoundingParams().getRoundAsCircle());
        }
        return lines;
    }

    @Test
    public void studentGridsShowRoundAvatarsAndNoBottomLineOnTheLastRow() {
        // Seven students give seven items, and only the seventh hides its bottom line.
        View xuan = host(UnreadXuanFragment.newInstance(array(UNREAD.getXuanxiu_class_list().get(0).getList())));
        assertEquals(List.of("甲", "乙", "丙", "丁", "戊", "己", "庚"), Launcher.texts(xuan));
        assertEquals(List.of(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE),
                bottomLines(xuan, R.id.unread_gridRv, R.id.grid_bottom_line));

        View grid = host(UnreadGridFragment.newInstance(array(UNREAD.getClass_list().get(0).getList())));
        assertEquals(List.of("李明", "王芳", "赵强", "陈静"), Launcher.texts(grid));
        assertEquals(List.of(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE),
                bottomLines(grid, R.id.unread_gridRv, R.id.grid_bottom_line));
    }

    @Test
    public void theClassListShowsEachClassReadCount() {
        View list = host(UnreadListFragment.newInstance(array(UNREAD.getGrade_list().get(0).getList())));
        // Each class shows its name, then 已读 with ck_num over all_num: 38/40 and 0/41, so a zero
        // count is still shown.
        assertEquals(List.of("1班", "已读38/40", "2班", "已读0/41"), Launcher.texts(list));
        // Two classes give two rows, and only the second hides its line.
        assertEquals(List.of(View.VISIBLE, View.GONE), bottomLines(list, R.id.unread_listRv, R.id.list_bottom_line));
    }

    @Test
    public void testPagesShowWhatTheyAreGiven() {
        // Each page shows only the string given to newInstance.
        assertEquals(List.of("练习一"), Launcher.texts(host(TestFragment.newInstance("练习一"))));
        assertEquals(List.of("第二页"), Launcher.texts(host(Test2Fragment.newInstance("第二页"))));
        assertEquals(List.of("简单页"), Launcher.texts(host(VpSimpleFragment.newInstance("简单页"))));
    }
}
