/*
 * Records which students a growth record is for. The launching intent supplies the title and the
 * grade, class, term, source and click type, which are read once when the views are bound. 选择学生
 * opens CZJLStudentListActivity with the current selection so it can be edited. The selection that
 * comes back replaces the old one and is summarised as a count.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The 成长记录 screen, titled by "title" when given, for the grade or class it was opened from;
 * 选择学生 chooses the students the record is for.
 */
@EActivity(R.layout.activity_plain)
public class ChengZhangJiLuActivity extends BaseActivity {
    private static final int CHOOSE_STUDENTS = 1;

    @ViewById(R.id.plain_content)
    TextView content;

    private String fromType;
    private String gradeId;
    private String classId;
    private String term;
    private String clickType;
    /** The chosen students ("," within a class, "." between classes) and their class. */
    private String stuId = "";
    private String stuClassId = "";

    @AfterViews
    void initViews() {
        String title = getIntent().getStringExtra("title");
        setTopBarTitle(title != null ? title : "成长记录");
        setTopBarRightText("选择学生");
        fromType = getIntent().getStringExtra("from_type");
        gradeId = getIntent().getStringExtra("grade_id");
        classId = getIntent().getStringExtra("class_id");
        term = getIntent().getStringExtra("term");
        clickType = getIntent().getStringExtra("click_type");
    }

    @Override
    public void menuClick(View view) {
        // Because of the empty-string defaults, the first open passes an empty selection instead
        // of null.
        CZJLStudentListActivity_.intent(this)
                .extra("stuId", stuId)
                .extra("class_id", stuClassId)
                .startForResult(CHOOSE_STUDENTS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_STUDENTS && resultCode == RESULT_OK) {
            stuId = data.getStringExtra("stuId");
            stuClassId = data.getStringExtra("class_id");
            // Both separators count, so "3,4.7" gives 3 students. An empty or missing selection
            // gives 0 rather than the 1 that splitting "" would yield.
            content.setText("已选择" + (TextUtils.isEmpty(stuId) ? 0 : stuId.split("[.,]").length) + "名学生");
        }
    }
}
