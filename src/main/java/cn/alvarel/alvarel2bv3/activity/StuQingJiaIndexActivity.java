package cn.alvarel.alvarel2bv3.activity;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * The 学生请假 screen.
 */
@EActivity(R.layout.activity_plain)
public class StuQingJiaIndexActivity extends BaseActivity {

    @AfterViews
    void initViews() {
        setTopBarTitle("学生请假");
    }
}
