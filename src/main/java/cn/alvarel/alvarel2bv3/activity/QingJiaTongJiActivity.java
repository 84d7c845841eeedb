/*
 * Sets the top bar title of the 请假统计 screen once its views exist; no other behaviour is defined in
 * this class.
 */
package cn.alvarel.alvarel2bv3.activity;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * The 请假统计 screen.
 */
@EActivity(R.layout.activity_plain)
public class QingJiaTongJiActivity extends BaseActivity {

    @AfterViews
    void initViews() {
        setTopBarTitle("请假统计");
    }
}
