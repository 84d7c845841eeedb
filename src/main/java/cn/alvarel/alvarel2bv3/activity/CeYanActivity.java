package cn.alvarel.alvarel2bv3.activity;

import cn.alvarel.alvarel2bv3.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 测验: the page at the address given as "URL".
 */
@EActivity(R.layout.activity_web)
public class CeYanActivity extends WebViewActivity {

    @AfterViews
    @Override
    void initViews() {
        // The address is read from the upper-case "URL" extra.
        loadPage("测验", getIntent().getStringExtra("URL"));
    }
}
