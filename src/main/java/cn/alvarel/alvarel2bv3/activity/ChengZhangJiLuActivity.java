package cn.alvarel.alvarel2bv3.activity;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * The 成长记录 screen, titled by "title" when given, for the grade or class it was opened from.
 */
@EActivity(R.layout.activity_plain)
public class ChengZhangJiLuActivity extends BaseActivity {

    private String fromType;
    private String gradeId;
    private String classId;
    private String term;
    private String clickType;

    @AfterViews
    void initViews() {
        String title = getIntent().getStringExtra("title");
        setTopBarTitle(title != null ? title : "成长记录");
        fromType = getIntent().getStringExtra("from_type");
        gradeId = getIntent().getStringExtra("grade_id");
        classId = getIntent().getStringExtra("class_id");
        term = getIntent().getStringExtra("term");
        clickType = getIntent().getStringExtra("click_type");
    }
}
