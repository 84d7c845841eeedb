/*
 * Shows the announcements screen and lets the teacher pick a display time on a second screen. The
 * right icon is bound here as an IconTextView and given the time glyph. Tapping it opens
 * AnnouncementTimeActivity for a result, and the text it returns as "string_time" is written into
 * the announcement_time view.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.widget.IconTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The announcements, opened from the teaching ("function" 1) or office (2) menu; the top bar's
 * right icon chooses their display time.
 */
@EActivity(R.layout.activity_announcement)
public class AnnouncementListActivity extends BaseActivity {

    private static final int REQUEST_TIME = 1;

    @ViewById(R.id.topbar_right_icon)
    IconTextView topbarRightIcon;

    @ViewById(R.id.topbar_center_title)
    TextView topbarTitle;

    private String function;

    @AfterViews
    void afterViews() {
        function = getIntent().getStringExtra("function");
        topbarTitle.setText("公告");
        topbarRightIcon.setText(R.string.icon_time);
        topbarRightIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void menuClick(View view) {
        AnnouncementTimeActivity_.intent(this).startForResult(REQUEST_TIME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result is applied, so backing out leaves the label unchanged; a
        // returned "string_time" of 8:00 makes the label read 显示时间：8:00.
        if (requestCode == REQUEST_TIME && resultCode == RESULT_OK) {
            ((TextView) findViewById(R.id.announcement_time)).setText("显示时间：" + data.getStringExtra("string_time"));
        }
    }
}
