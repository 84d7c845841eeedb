package cn.alvarel.alvarel2bv3.activity;

import cn.alvarel.alvarel2bv3.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 课表: the page at the address given as "url".
 */
@EActivity(R.layout.activity_web)
public class KeChengBiaoActivity extends WebViewActivity {

    @AfterViews
    @Override
    void initViews() {
        // Extra keys are case-sensitive: this reads "url", while 考试系统 reads "URL".
        loadPage("课表", getIntent().getStringExtra("url"));
    }
}
