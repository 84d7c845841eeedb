/*
 * Titles the screen 评价 and keeps the "type" extra from the starting intent.
 */
package cn.alvarel.alvarel2bv3.activity;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * The 评价 screen; "type" names who evaluates.
 */
@EActivity(R.layout.activity_plain)
public class PingJiaIndexActivity extends BaseActivity {

    private String type;

    @AfterViews
    void initViews() {
        setTopBarTitle("评价");
        // type stays null when the intent has no "type" extra.
        type = getIntent().getStringExtra("type");
    }
}
