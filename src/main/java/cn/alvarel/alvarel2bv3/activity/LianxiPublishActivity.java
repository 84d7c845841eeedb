/*
 * Collects the settings of a new exercise. Tapping a row opens the matching screen for a result,
 * and the reply is written into that row's text. initViews reads the group id and type from the
 * starting intent. Each row's request code routes its reply back to the right TextView.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The 新练习 screen for the group given as "group_id": its answer show time and micro-lesson
 * rows open their screens and show what they return.
 */
@EActivity(R.layout.activity_lianxi_publish)
public class LianxiPublishActivity extends BaseActivity {

    private static final int REQUEST_ANSWER_TIME = 1;
    private static final int REQUEST_WEIKE = 2;

    @ViewById(R.id.tv_answer_time)
    TextView answerTimeText;

    @ViewById(R.id.tv_weike)
    TextView weiKeText;

    private String groupId;
    private int type;

    @AfterViews
    void initViews() {
        setTopBarTitle("新练习");
        groupId = getIntent().getStringExtra("group_id");
        // type is 0 when the starting intent carries no "type" extra.
        type = getIntent().getIntExtra("type", 0);
    }

    @Click({R.id.rl_answer_time, R.id.rl_weike})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_answer_time:
                // Passes the time now shown so the next screen starts from it; the returned
                // "answer_time" replaces it below.
                AnswerShowTimeActivity_.intent(this)
                        .extra("answer_time", answerTimeText.getText().toString())
                        .startForResult(REQUEST_ANSWER_TIME);
                break;
            case R.id.rl_weike:
                AddWeiKeActivity_.intent(this).extra("question_num", 1).startForResult(REQUEST_WEIKE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled reply from either screen leaves both rows as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        // REQUEST_ANSWER_TIME is 1 and REQUEST_WEIKE is 2, so a reply with code 2 fills weiKeText.
        if (requestCode == REQUEST_ANSWER_TIME) {
            answerTimeText.setText(data.getStringExtra("answer_time"));
        } else if (requestCode == REQUEST_WEIKE) {
            weiKeText.setText(data.getStringExtra("url"));
        }
    }
}
