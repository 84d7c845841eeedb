package cn.alvarel.alvarel2bv3.activity;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * The 新练习 screen for the group given as "group_id".
 */
@EActivity(R.layout.activity_plain)
public class LianxiPublishActivity extends BaseActivity {

    private String groupId;
    private int type;

    @AfterViews
    void initViews() {
        setTopBarTitle("新练习");
        groupId = getIntent().getStringExtra("group_id");
        type = getIntent().getIntExtra("type", 0);
    }
}
