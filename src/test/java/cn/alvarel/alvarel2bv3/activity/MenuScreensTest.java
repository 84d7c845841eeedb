/*
 * Robolectric tests that build two screens straight from their intents, with no server, and read
 * back what they show. One checks that a web screen joins the base_url string resource with the
 * path given as the "url" extra and loads the result into its WebView. The other parses a grade
 * and class model with Gson, passes it as the "data" extra, and checks the title and the one-line
 * summary of grades and classes.
 */
package cn.alvarel.alvarel2bv3.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.response.GradeClassModel;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the current text of the TextView with this id. If the id is not in the layout, getText
     * throws NullPointerException. If the view is of another type, the cast throws
     * ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aWebScreenLoadsItsPathOnTheBaseUrl() {
        // setup() takes the activity through create, start and resume, so the URL has already been
        // loaded when it is read back.
        Activity activity = Robolectric.buildActivity(KeChengBiaoActivity_.class,
                KeChengBiaoActivity_.intent(context).extra("url", "app/schedule/app_schedule/index").get())
                .setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals(context.getString(R.string.base_url) + "app/schedule/app_schedule/index",
                shadowOf(webView).getLastLoadedUrl());
        assertEquals("课表", text(activity, R.id.topbar_center_title));
    }

    @Test
    public void aTitledScreenShowsWhatItWasGiven() {
        GradeClassModel model = new Gson().fromJson("{\"list\":[{\"grade_id\":1,\"grade_name\":\"一年级\","
                + "\"class_list\":[{\"class_id\":\"11\",\"class_name\":\"1班\",\"power\":1},"
                + "{\"class_id\":\"12\",\"class_name\":\"2班\",\"power\":1}]}]}", GradeClassModel.class);
        Activity activity = Robolectric.buildActivity(GradeClassActivity_.class,
                GradeClassActivity_.intent(context).extra("data", model).get())
                .setup().get();
        assertEquals("班级管理", text(activity, R.id.topbar_center_title));
        // The class names of the one grade follow the grade name and its full-width colon, in list
        // order and separated by 、.
        assertEquals("一年级：1班、2班", text(activity, R.id.plain_content));
    }
}
