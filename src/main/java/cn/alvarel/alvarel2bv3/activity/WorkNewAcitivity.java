/*
 * Shows the 新作业 screen, listing one name per line for each top menu entry of the TeaMenuModel
 * passed as "model". A missing model or menu leaves the content unchanged.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.text.TextUtils;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.response.TeaMenuModel;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The 新作业 screen: lists the shortcuts of the home menu given as "model".
 */
@EActivity(R.layout.activity_plain)
public class WorkNewAcitivity extends BaseActivity {
    @ViewById(R.id.plain_content)
    TextView content;

    private TeaMenuModel model;

    @AfterViews
    void initViews() {
        setTopBarTitle("新作业");
        // Null when the extra is absent; the check below then skips the list.
        model = (TeaMenuModel) getIntent().getSerializableExtra("model");
        if (model != null && model.getTop_menu() != null) {
            List<String> names = new ArrayList<>();
            for (TeaMenuModel.TopMenuEntity menu : model.getTop_menu()) {
                names.add(menu.getName());
            }
            // Names are joined with newlines, e.g. entries A and B show "A\nB" on two lines.
            content.setText(TextUtils.join("\n", names));
        }
    }
}
