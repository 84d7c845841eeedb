package cn.alvarel.alvarel2bv3.activity;

import cn.alvarel.alvarel2bv3.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 考试系统: the page at the address given as "URL".
 */
@EActivity(R.layout.activity_web)
public class KaoShiActivity extends WebViewActivity {

    @AfterViews
    @Override
    void initViews() {
        // The extra key is the upper-case "URL", unlike the "url" read by 课表.
        loadPage("考试系统", getIntent().getStringExtra("URL"));
    }
}
