/*
 * Shows the 导学中心 screen: the plain layout, with only its top bar title set once the views are
 * bound.
 */
package cn.alvarel.alvarel2bv3.activity;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * The 导学中心 screen.
 */
@EActivity(R.layout.activity_plain)
public class DaoXueCenterActivity extends BaseActivity {

    @AfterViews
    void initViews() {
        setTopBarTitle("导学中心");
    }
}
