/*
 * Tests the main screen's bottom tabs against the test server. It checks which menus each page
 * shows, what each menu item starts, and what the pages cache through CacheUtils. Each test signs
 * in first and builds MainActivity_, then settles so the menu loads finish. Taps find their view
 * by text, and started intents are read one at a time from the application's shadow. Server data
 * is changed partway through some tests to cover an empty package parameter, no classes, a cached
 * office menu replaced by the served one, and a user in a single group.
 */
package cn.alvarel.alvarel2bv3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.ServerTest;
import cn.alvarel.alvarel2bv3.response.FeatureMenuModel;
import cn.alvarel.alvarel2bv3.response.IndexMenuModel;
import cn.alvarel.alvarel2bv3.response.TeaMenuModel;
import cn.alvarel.alvarel2bv3.utils.CacheUtils;
import host.Launcher;
import host.SignIn;
import server.SchoolServer;

public class MainActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void signIn() {
        SignIn.signIn(app, server);
    }

    /**
     * Assigns the field, so later taps and checks act on the newest main screen; tests call it
     * again after changing server data.
     */
    private void start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        Launcher.settle();
    }

    private void tap(String text) throws Exception {
        Launcher.tap(Launcher.root(activity), text);
        Launcher.settle();
    }

    private boolean shows(String text) {
        return Launcher.texts(Launcher.root(activity)).contains(text);
    }

    /**
     * Takes the next queued start from the application's shadow, in launch order.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startsOnHomeAndTheTabsSwitchPages() throws Exception {
        start();
        assertTrue(shows("新活动") && shows("新练习") && shows("教学工具") && shows("办公事务"));
        tap("管理");
        assertTrue(shows("请假统计"));
        assertFalse(shows("新活动"));
        tap("首页");
        assertTrue(shows("新活动"));
    }

    @Test
    public void aFailedHomeLoadShowsTheErrorAndTappingItLoadsAgain() throws Exception {
        // The port is kept so that a server restarted on it is reached when the error row is
        // tapped.
        int port = server.port();
        server.stop();
        start();
        assertTrue(shows("加载失败，点击重试"));
        server = SchoolServer.start(port);
        tap("加载失败，点击重试");
        assertTrue(shows("新活动"));
        assertFalse(shows("加载失败，点击重试"));
    }

    @Test
    public void featureMenuIsGroupedCachedAndRouted() throws Exception {
        start();
        tap("教学");
        // The 教学 page caches its list with header entries marked, and the headers in order are the
        // four group names.
        List<FeatureMenuModel.MenuBean.ListBean> cached =
                (List<FeatureMenuModel.MenuBean.ListBean>) CacheUtils.readObject(app, "feature_list_v5");
        assertEquals(List.of("公告", "德育活动", "练习", "课表"), cached.stream()
                .filter(FeatureMenuModel.MenuBean.ListBean::isHeader).map(FeatureMenuModel.MenuBean.ListBean::getName)
                .collect(Collectors.toList()));
        tap("学生请假");
        // A native screen is started by class, web items carry URL or url, and activity items
        // carry type.
        assertEquals(StuQingJiaIndexActivity_.class.getName(), next().getComponent().getClassName());
        tap("考试系统");
        assertEquals("app/exam/index", next().getStringExtra("URL"));
        tap("德育活动");
        assertEquals(2, next().getIntExtra("type", 0));
        tap("资源库");
        assertEquals("http://b.portal.example/app/resource/index", next().getStringExtra("url"));
    }

    @Test
    public void anInstalledAppIsLaunchedWithTheParsedParametersElseDownloadIsAsked() throws Exception {
        start();
        tap("教学");
        tap("家校通");
        // While nothing resolves the app's launcher intent, tapping its item only shows a toast
        // asking to download it.
        assertEquals("请先下载应用家校通", ShadowToast.getTextOfLatestToast());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("cn.alvarel.homeschool");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "cn.alvarel.homeschool";
        info.activityInfo.name = "cn.alvarel.homeschool.MainActivity";
        // Once a launcher activity is registered for the package, the item starts it with the
        // parsed from and school_id extras and FLAG_ACTIVITY_NEW_TASK as its only flag.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);
        tap("家校通");
        Intent started = next();
        assertEquals("cn.alvarel.homeschool", started.getComponent().getPackageName());
        assertEquals("teacher", started.getStringExtra("from"));
        assertEquals("3001", started.getStringExtra("school_id"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());

        // A menu item with no parameters launches the app with none.
        server.data().getAsJsonObject("menus").getAsJsonObject("feature").getAsJsonArray("menu").get(3).getAsJsonObject()
                .getAsJsonArray("list").get(2).getAsJsonObject().addProperty("package_parameter", "");
        // The screen is rebuilt so that the changed menu is loaded from the server.
        start();
        tap("教学");
        tap("家校通");
        assertNull(next().getExtras());
    }

    @Test
    public void eachPageShowsItsMenuOnceWhenItsViewIsMadeAgain() throws Exception {
        start();
        String[][] pages = {{"首页", "教学工具"}, {"教学", "学生请假"}, {"办公", "公告"}, {"管理", "请假统计"}, {"发现", "二年级1班"}};
        for (String[] page : pages) {
            tap(page[0]);
            // The visible page is detached and attached again to remake its view, and its menu
            // must then appear exactly once.
            Fragment shown = activity.getFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.main_container && !f.isHidden()).findFirst().get();
            activity.getFragmentManager().beginTransaction().detach(shown).commitNow();
            activity.getFragmentManager().beginTransaction().attach(shown).commitNow();
            Launcher.settle();
            assertEquals(page[0], 1, Collections.frequency(Launcher.texts(Launcher.root(activity)), page[1]));
        }
    }

    @Test
    public void classManagementOpensWithTheServedClassesOrSaysThereAreNone() throws Exception {
        start();
        tap("教学");
        tap("班级管理");
        assertEquals(GradeClassActivity_.class.getName(), next().getComponent().getClassName());

        // With an empty class list, 班级管理 shows a toast instead of starting the class screen.
        server.data().add("classes", new JsonArray());
        activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        Launcher.settle();
        tap("教学");
        tap("班级管理");
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void officeShowsItsCachedMenuFirstThenTheServedOne() throws Exception {
        List<IndexMenuModel.MenuBean> old = new Gson().fromJson(
                "[{\"function_id\":9,\"name\":\"旧菜单\",\"icon\":\"2605\",\"colour\":\"#333333\",\"event\":\"3\"}]",
                new TypeToken<List<IndexMenuModel.MenuBean>>() { }.getType());
        // One item is cached under oa_list_v5. It shows first, and after loading, the three served
        // items replace it both on screen and in the cache.
        CacheUtils.saveObject(app, "oa_list_v5", old);
        activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        Launcher.tap(Launcher.root(activity), "办公");
        // Idling only the main looper shows the cached menu before the served one arrives.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows("旧菜单"));
        Launcher.settle();
        assertFalse(shows("旧菜单"));
        assertEquals(3, ((List<?>) CacheUtils.readObject(app, "oa_list_v5")).size());
        tap("公告");
        Intent started = next();
        assertEquals(AnnouncementListActivity_.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("function"));
    }

    @Test
    public void manageRoutesLeaveStatisticsFromTheFragment() throws Exception {
        start();
        tap("管理");
        tap("请假统计");
        assertEquals(QingJiaTongJiActivity_.class.getName(), next().getComponent().getClassName());
        // Loading the 管理 page also caches its five served items under manage_list_v5.
        assertEquals(5, ((List<?>) CacheUtils.readObject(app, "manage_list_v5")).size());
    }

    @Test
    public void discoverCollapsesItsGridsAndOpensGrowthRecords() throws Exception {
        start();
        tap("发现");
        assertTrue(shows("一年级"));
        tap("年级成长记录");
        // Folding 年级成长记录 hides its grade tiles, while 班级成长记录 folds only the class grid.
        assertFalse(shows("一年级"));
        // Each header folds its own grid.
        tap("班级成长记录");
        assertFalse(shows("二年级1班"));
        tap("班级成长记录");
        tap("年级成长记录");
        // Rebinding the rows keeps one divider decoration per grid.
        RecyclerView categories = activity.findViewById(R.id.czjl_recycler);
        // Rebinding every row must not add a second divider to any grid.
        categories.getAdapter().notifyDataSetChanged();
        Launcher.settle();
        for (int i = 0; i < categories.getChildCount(); i++) {
            assertEquals(1, ((RecyclerView) categories.getChildAt(i).findViewById(R.id.find_down_recycler)).getItemDecorationCount());
        }
        tap("一年级");
        Intent grade = next();
        // A grade tile passes its grade_id with term 1 and click_type 1005; a class tile passes
        // class_id with click_type 1006.
        assertEquals("1", grade.getStringExtra("grade_id"));
        assertEquals("1", grade.getStringExtra("term"));
        assertEquals("1005", grade.getStringExtra("click_type"));
        tap("二年级1班");
        Intent schoolClass = next();
        assertEquals(ChengZhangJiLuActivity_.class.getName(), schoolClass.getComponent().getClassName());
        assertEquals("21", schoolClass.getStringExtra("class_id"));
        assertEquals("1", schoolClass.getStringExtra("term"));
        assertEquals("1006", schoolClass.getStringExtra("click_type"));
    }

    @Test
    public void shortcutsOpenTheirScreensAndTheActivityMenuFollowsTheGroups() throws Exception {
        start();
        tap("新活动");
        assertTrue(shows("德育") && shows("学科"));
        tap("德育");
        assertEquals(2, next().getIntExtra("type", 0));
        tap("新练习");
        Intent exercise = next();
        // 新练习 passes group 102 and type 0, and 新作业 passes the teacher menu model with three top
        // items.
        assertEquals("102", exercise.getStringExtra("group_id"));
        assertEquals(0, exercise.getIntExtra("type", -1));
        tap("新作业");
        assertEquals(3, ((TeaMenuModel) next().getSerializableExtra("model")).getTop_menu().size());

        // Limiting the user to group 102 and signing in again leaves only 学科 under 新活动.
        server.data().getAsJsonObject("user").getAsJsonObject("details")
                .add("group", JsonParser.parseString("[{\"group_id\":102}]"));
        SignIn.signIn(app, server);
        start();
        tap("新活动");
        assertTrue(shows("学科"));
        assertFalse(shows("德育"));
        tap("学科");
        assertEquals(1, next().getIntExtra("type", 0));
    }
}
