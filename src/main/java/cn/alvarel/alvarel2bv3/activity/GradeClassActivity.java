/*
 * Lists a school's grades and classes from the GradeClassModel passed as "data". It walks the list
 * twice. The first pass writes one summary line per grade into the plain text view. The second
 * adds a tappable row per class below it, and each row opens AttendanceStatisticsActivity with
 * that class's id and power.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.response.GradeClassModel;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The 班级管理 screen: the grades given as "data", one line each with its classes, then a row
 * for each class that opens its attendance statistics.
 */
@EActivity(R.layout.activity_plain)
public class GradeClassActivity extends BaseActivity {
    @ViewById(R.id.plain_content)
    TextView content;

    private GradeClassModel data;

    @AfterViews
    void initViews() {
        setTopBarTitle("班级管理");
        data = (GradeClassModel) getIntent().getSerializableExtra("data");
        List<String> lines = new ArrayList<>();
        for (GradeClassModel.GradeEntity grade : data.getList()) {
            List<String> classNames = new ArrayList<>();
            for (GradeClassModel.ClassEntity classEntity : grade.getClass_list()) {
                classNames.add(classEntity.getClass_name());
            }
            // A grade named 一年级 with classes 1班 and 2班 gives 一年级：1班、2班; a grade without classes
            // gives just 一年级：.
            lines.add(grade.getGrade_name() + "：" + TextUtils.join("、", classNames));
        }
        content.setText(TextUtils.join("\n", lines));
        // Rows go into the text view's parent, so that parent must be a LinearLayout for the cast
        // to succeed.
        LinearLayout page = (LinearLayout) content.getParent();
        for (GradeClassModel.GradeEntity grade : data.getList()) {
            for (GradeClassModel.ClassEntity classEntity : grade.getClass_list()) {
                TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_grade_class, page, false);
                row.setText(grade.getGrade_name() + classEntity.getClass_name());
                // Each listener captures its own classEntity, so a tap opens the statistics for
                // that row's class.
                row.setOnClickListener(v -> AttendanceStatisticsActivity_.intent(this)
                        .extra("class_id", classEntity.getClass_id())
                        .extra("power", classEntity.getPower())
                        .start());
                page.addView(row);
            }
        }
    }
}
