package cn.alvarel.alvarel2bv3.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * When an exercise's answers show: after the student completes it or when the exercise ends.
 * Given the current choice as "answer_time", 确定 returns the checked one under the same name.
 */
@EActivity(R.layout.activity_answer_show_time)
public class AnswerShowTimeActivity extends BaseActivity {

    @ViewById(R.id.rb_student_compelet)
    RadioButton studentCompleteButton;

    @ViewById(R.id.rb_lainxi_end)
    RadioButton practiceEndButton;

    @ViewById(R.id.rg_list)
    RadioGroup optionGroup;

    @AfterViews
    void afterViews() {
        setTopBarTitle("答案显示时间");
        setTopBarRightText("确定");
        // The intent value is matched against the button's label text. Any other value, including
        // a missing extra, checks "student completes".
        boolean practiceEnd = practiceEndButton.getText().toString().equals(getIntent().getStringExtra("answer_time"));
        optionGroup.check(practiceEnd ? R.id.rb_lainxi_end : R.id.rb_student_compelet);
    }

    @Override
    public void menuClick(View view) {
        // afterViews always checks a button, and a radio group can't be unchecked by tapping, so a
        // checked id is present here.
        RadioButton checked = findViewById(optionGroup.getCheckedRadioButtonId());
        // Returns the label text, the same form this screen accepts as input.
        setResult(RESULT_OK, new Intent().putExtra("answer_time", checked.getText().toString()));
        finish();
    }
}
