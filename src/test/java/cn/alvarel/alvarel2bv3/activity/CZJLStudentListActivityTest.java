/*
 * Tests choosing students for a growth record. A class list shows how many students are chosen per
 * class, and a class's detail screen toggles single students or 全选. Results travel back from
 * detail to list to the record screen. Each result is handed back by taking the finished screen's
 * code and intent and delivering them to the screen that started it. Choices are limited to one
 * class at a time, and a selection passed in through stuId and class_id is restored when the list
 * opens.
 */
package cn.alvarel.alvarel2bv3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.ServerTest;
import host.Launcher;
import host.SignIn;

public class CZJLStudentListActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        SignIn.signIn(app, server);
    }

    /**
     * Takes the next queued start from the application's shadow; it is null when nothing was
     * started, which the refusal check uses.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Hands the finished screen's result back to the screen that started it with this intent. */
    private static Intent returnResult(Activity from, Activity to, Intent started) throws Exception {
        Intent result = shadowOf(from).getResultIntent();
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), result);
        // Settling lets the receiving screen redraw its counts before the caller reads them.
        Launcher.settle();
        return result;
    }

    @Test
    public void studentsAreChosenInOneClassAndCountedBack() throws Exception {
        Activity main = Launcher.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        tap(main, "教学");
        tap(main, "成长记录");
        Activity record = Launcher.start(next());
        tap(record, "选择学生");
        Intent listIntent = next();
        Activity list = Launcher.start(listIntent);
        // Three header texts come first, then a name and a count per class, which is why index 4
        // below is the first class's count.
        assertEquals(List.of("<", "选择学生", "提交", "一年级1班", "已选择0名学生", "一年级2班", "已选择0名学生",
                "二年级1班", "已选择0名学生", "一年级篮球", "已选择0名学生"), texts(list));

        tap(list, "一年级1班");
        Intent detailIntent = next();
        Activity detail = Launcher.start(detailIntent);
        assertTrue(texts(detail).containsAll(List.of("一年级1班", "已选择0名学生", "1 李明", "6 周敏")));
        tap(detail, "3 赵强");
        assertTrue(texts(detail).contains("已选择1名学生"));
        // 全选 selects all six and a second 全选 clears them. Toggling 3 and 5 then gives 已选择2名学生 and
        // stu_id "3,5".
        tap(detail, "全选");
        assertTrue(texts(detail).contains("已选择6名学生"));
        tap(detail, "全选");
        tap(detail, "3 赵强");
        tap(detail, "5 刘洋");
        assertTrue(texts(detail).contains("已选择2名学生"));
        tap(detail, "确认");
        Intent chosen = returnResult(detail, list, detailIntent);
        assertEquals("11", chosen.getStringExtra("class_id"));
        assertEquals("3,5", chosen.getStringExtra("stu_id"));
        assertEquals("已选择2名学生", texts(list).get(4));

        // While another class holds a selection, a second class is refused with a toast and
        // nothing is started.
        tap(list, "一年级2班");
        assertEquals("当前已选择学生，请取消其他已选班级学生", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        tap(list, "提交");
        Intent submitted = returnResult(list, record, listIntent);
        // The detail screen returns stu_id while the list returns stuId, so each hop is checked
        // under its own key.
        assertEquals("3,5", submitted.getStringExtra("stuId"));
        assertTrue(texts(record).contains("已选择2名学生"));
    }

    @Test
    public void withoutAGivenSelectionEveryClassStartsEmpty() throws Exception {
        Activity list = Launcher.start(CZJLStudentListActivity_.intent(app).get());
        assertEquals(List.of("一年级1班", "已选择0名学生", "一年级2班", "已选择0名学生", "二年级1班", "已选择0名学生",
                "一年级篮球", "已选择0名学生"), texts(list).subList(3, 11));
    }

    @Test
    public void aGivenSelectionIsRestoredAndAFullOneInfersSelectAll() throws Exception {
        // Students 3 and 8 of class 31 are restored, so 一年级篮球 shows 已选择2名学生 at index 10 and every
        // other class shows none.
        Intent restore = CZJLStudentListActivity_.intent(app).extra("stuId", "3,8").extra("class_id", "31").get();
        Activity list = Launcher.start(restore);
        assertEquals(List.of("一年级2班", "已选择0名学生", "二年级1班", "已选择0名学生", "一年级篮球", "已选择2名学生"),
                texts(list).subList(5, 11));
        tap(list, "一年级篮球");
        Intent detailIntent = next();
        // This class is opened with is_xuanxiu 1, unlike the partial case below, which passes 0.
        assertEquals("1", detailIntent.getStringExtra("is_xuanxiu"));
        Activity detail = Launcher.start(detailIntent);
        assertTrue(texts(detail).containsAll(List.of("已选择2名学生", "1 赵强", "2 吴婷")));
        // All of this class's students are chosen, so the 全选 image has a background and 全选 clears
        // them, which removes the background.
        assertNotNull(detail.findViewById(R.id.img).getBackground());
        tap(detail, "全选");
        assertTrue(texts(detail).contains("已选择0名学生"));
        assertNull(detail.findViewById(R.id.img).getBackground());
        tap(detail, "确认");
        // Clearing returns an empty stu_id, and the list then submits an empty stuId.
        assertEquals("", returnResult(detail, list, detailIntent).getStringExtra("stu_id"));
        tap(list, "提交");
        assertEquals("", shadowOf(list).getResultIntent().getStringExtra("stuId"));

        // Two of six students are given directly, so there is no background and 全选 selects all six
        // instead of clearing.
        Activity partial = Launcher.start(CZJLStuDetailListActivity_.intent(app).extra("class_id", "11")
                .extra("class_name", "一年级1班").extra("stu_id", "2,4").extra("is_xuanxiu", "0").get());
        assertNull(partial.findViewById(R.id.img).getBackground());
        tap(partial, "全选");
        assertTrue(texts(partial).contains("已选择6名学生"));
    }
}
