/*
 * Titles the activity_plain screen 课堂记录 once its views are ready; it reads no extras and keeps no
 * state.
 */
package cn.alvarel.alvarel2bv3.activity;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * The 课堂记录 screen.
 */
@EActivity(R.layout.activity_plain)
public class KeTangRecordActivity extends BaseActivity {

    @AfterViews
    void initViews() {
        setTopBarTitle("课堂记录");
    }
}
