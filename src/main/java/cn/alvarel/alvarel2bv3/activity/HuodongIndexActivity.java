/*
 * Shows the 活动 screen and labels it by the "type" extra.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.widget.TextView;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The 活动 screen for the kind given as "type": 1 subject, 2 moral education.
 */
@EActivity(R.layout.activity_plain)
public class HuodongIndexActivity extends BaseActivity {
    @ViewById(R.id.plain_content)
    TextView content;

    private int type;

    @AfterViews
    void initViews() {
        setTopBarTitle("活动");
        type = getIntent().getIntExtra("type", 0);
        // Type 1 shows 学科活动 and type 2 shows 德育活动. A missing extra defaults to 0 and, like any
        // other value, leaves the text empty.
        content.setText(type == 1 ? "学科活动" : type == 2 ? "德育活动" : "");
    }
}
