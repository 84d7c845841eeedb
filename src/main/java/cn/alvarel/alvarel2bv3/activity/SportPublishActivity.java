/*
 * Composes a new activity: the kind comes from "type", and the targets are chosen in a separate
 * screen. The chosen list is kept whole, ticked and unticked entries alike, and passed back into
 * the chooser on each visit, so earlier choices reappear.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.content.Intent;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.response.SportPublishTargetInnerModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The 新活动 screen for the kind given as "type": 1 subject, 2 moral education; the kind is the
 * course whose classes 选择对象 offers as targets.
 */
@EActivity(R.layout.activity_sport_publish)
public class SportPublishActivity extends BaseActivity {
    private static final int CHOOSE_TARGETS = 1;

    @ViewById(R.id.plain_content)
    TextView content;

    @ViewById(R.id.tv_target)
    TextView targetText;

    private int type;
    /** The targets as 选择对象 last returned them, ticked or not. */
    private List<SportPublishTargetInnerModel> targets;

    @AfterViews
    void initViews() {
        setTopBarTitle("新活动");
        // Without the extra the type is 0, and the content text is left empty.
        type = getIntent().getIntExtra("type", 0);
        content.setText(type == 1 ? "学科活动" : type == 2 ? "德育活动" : "");
    }

    @Click(R.id.rl_target)
    void chooseTargets() {
        // targets is null on the first visit; after that the last returned list goes back so its
        // ticks are shown again.
        SportChooseTargetActivity_.intent(this)
                .extra("entity", (Serializable) targets)
                .extra("id", type)
                .startForResult(CHOOSE_TARGETS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_TARGETS && resultCode == RESULT_OK) {
            // The whole returned list replaces the stored one, unticked entries included.
            targets = (List<SportPublishTargetInnerModel>) data.getSerializableExtra("entity");
            List<String> names = new ArrayList<>();
            for (SportPublishTargetInnerModel target : targets) {
                if (target.isChecked()) {
                    names.add(target.getName());
                }
            }
            // Ticked names joined with "、", e.g. ticking A and C shows "A、C"; if none are ticked,
            // the text is empty.
            targetText.setText(String.join("、", names));
        }
    }
}
