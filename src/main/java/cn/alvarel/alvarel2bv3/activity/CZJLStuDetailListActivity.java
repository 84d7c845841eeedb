/*
 * Shows one class's students as a three-column grid of tiles, lets the user check single students
 * or all of them, and returns the checked ids to the caller. Extras are read first, then the
 * roster is fetched, and only when it arrives are the passed-in ids marked, the counter set and
 * the grid built. The students list is the state shared by the grid, the counter, the select-all
 * toggle and the confirm handler, and each of them reads each entry's checked flag. Confirm sends
 * back the class id and the checked ids joined by commas.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.jiang.com.library.OkHttpRequest;
import android.jiang.com.library.ws_ret;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.adapter.BaseAdapter;
import cn.alvarel.alvarel2bv3.adapter.holder.BaseViewHolder;
import cn.alvarel.alvarel2bv3.response.BaseModel;
import cn.alvarel.alvarel2bv3.response.CZJLClassStuModel;
import cn.alvarel.alvarel2bv3.response.NormalCallBack;
import cn.alvarel.alvarel2bv3.utils.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 选择单个班级里的学生
 *
 */
@EActivity(R.layout.activity_czjl_stu_detail_list)
public class CZJLStuDetailListActivity extends BaseActivity {

    /**
     * Roster as returned by the server. Per-student selection lives only in each entry's checked
     * flag, so counts and the returned ids are recomputed from these flags rather than kept
     * elsewhere.
     */
    private List<CZJLClassStuModel.ListEntity> students = new ArrayList<>();

    @ViewById(R.id.num)
    TextView countText;

    @ViewById(R.id.img)
    ImageView chooseIcon;

    @ViewById(R.id.recycler)
    RecyclerView recyclerView;

    private BaseAdapter adapter;
    private String classId, className;
    /**
     * Tracks whether every student is checked. The select-all handler flips it, and both the tile
     * handler and markSelectedStudents recompute it from the flags.
     */
    private boolean allChecked = false;
    /**
     * Comma-separated ids of the prior selection, for example "12,15". A missing extra becomes an
     * empty string, so nothing is pre-checked. It is rebuilt from the flags on confirm.
     */
    private String stuIds = "";
    /**
     * Only the value "1" adds the is_xuanxiu parameter to the roster request.
     */
    private String isXuanxiu = "0";

    @AfterViews
    void initViews() {
        // Must run first: the top bar uses className and the request uses classId.
        readIntentExtras();
        setupTopBar();
        loadStudents();
    }

    private void readIntentExtras() {
        classId = getIntent().getStringExtra("class_id");
        className = getIntent().getStringExtra("class_name");
        isXuanxiu = getIntent().getStringExtra("is_xuanxiu");
        stuIds = TextUtils.isEmpty(getIntent().getStringExtra("stu_id")) ? "" : getIntent().getStringExtra("stu_id");
    }

    private void setupTopBar() {
        setTopBarTitle(className);
        setTopBarRightText("确认");

    }

    private void loadStudents() {
        OkHttpRequest.Builder builder = ApiRequest.newRequest(this, "", "school/setting/get_class_students")
                .with(this).addHeader("k12av", "1.1").addParams("class_id", classId);
        if (isXuanxiu.equals("1")) {
            builder.addParams("is_xuanxiu",isXuanxiu);
        }

        builder.build().execute(new NormalCallBack<BaseModel<CZJLClassStuModel>>() {
            @Override
            public void onSuccess(BaseModel<CZJLClassStuModel> model) {
                // Marking has to follow the append because it matches ids against these entries.
                // The counter and grid that come next then show the pre-checked state.
                students.addAll(model.getData().getList());
                markSelectedStudents();
                updateCountText();
                setupRecycler();
            }

            @Override
            public void onFail(ws_ret wsRet) {
                showMessage(recyclerView, wsRet.getMsg());
            }

            @Override
            public void onNoData(ws_ret wsRet) {
                showMessage(recyclerView, wsRet.getMsg());
            }
        });
    }

    private void markSelectedStudents() {
        if (!TextUtils.isEmpty(stuIds)) {
            // Every passed id is compared with every student, so "12,15" against a roster holding
            // both checks two entries. Ids absent from the roster are ignored, and a repeated id
            // checks the same entry again.
            String[] stuIdArray = stuIds.split(",");
            for (int i = 0; i < stuIdArray.length; i++) {
                for (int j = 0; j < students.size(); j++) {
                    // Ids are compared as integers, so the passed text must parse as a number.
                    if (Integer.parseInt(stuIdArray[i]) == students.get(j).getStudent_id()) {
                        students.get(j).setChecked(true);
                    }
                }
            }
            // Select-all is on when every student of the roster is checked.
            if (countChecked().equals(String.valueOf(students.size()))) {
                allChecked = true;
                // Only the icon is changed here. With no prior ids this block is skipped,
                // allChecked stays false and the icon keeps its layout default.
                chooseIcon.setBackground(getResources().getDrawable(R.mipmap.choose));
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void setupRecycler() {
        // Three tiles per row, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, OrientationHelper.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BaseAdapter() {
            @SuppressLint("SetTextI18n")
            @Override
            protected void bindItem(BaseViewHolder holder, final int position) {
                final RelativeLayout itemLayout = (RelativeLayout) holder.getView(R.id.item_linear);
                final TextView title = (TextView) holder.getView(R.id.text);
                final ImageView badgeView = (ImageView) holder.getView(R.id.jiaobiao);
                // Tile label is the sequence number, a space, then the name.
                title.setText(students.get(position).getSequence_no() + " " + students.get(position).getStudent_name());
                // Both branches set the background and the badge, because recycled holders would
                // otherwise keep the previous student's look.
                if (students.get(position).isChecked()) {
                    itemLayout.setBackgroundColor(getResources().getColor(R.color._FFD4D2));
                    badgeView.setVisibility(View.VISIBLE);
                } else {
                    itemLayout.setBackgroundColor(getResources().getColor(R.color._f9f9f9));
                    badgeView.setVisibility(View.GONE);

                }
            }

            @Override
            public int getItemCount() {
                return students.size();
            }

            @Override
            protected int getLayoutId(int position) {
                return R.layout.item_czjl_class_stu;
            }
        };
        recyclerView.setAdapter(adapter);
        // Toggling one tile redraws the whole list and recounts, and select-all follows whether
        // every student is now checked.
        adapter.setOnItemClickListener(position -> {
            if (students.get(position).isChecked()) {
                students.get(position).setChecked(false);
            } else {
                students.get(position).setChecked(true);
            }
            adapter.notifyDataSetChanged();
            updateCountText();
            // Counts are compared as text. With 30 students and 30 checked, "30" equals "30" and
            // the icon is shown; any uncheck clears both the flag and the icon.
            allChecked = countChecked().equals(String.valueOf(students.size()));
            chooseIcon.setBackground(allChecked ? getResources().getDrawable(R.mipmap.choose) : null);
        });
    }


    @SuppressLint("SetTextI18n")
    private void updateCountText() {
        countText.setText("已选择" + countChecked() + "名学生");
    }

    /**
     * Returns the checked count as a decimal string because the label and both all-checked
     * comparisons use text. An empty roster gives "0".
     */
    private String countChecked() {
        int count = 0;
        for (CZJLClassStuModel.ListEntity student : students) {
            if (student.isChecked())
                count++;
        }
        return String.valueOf(count);
    }

    private void setAllChecked(boolean checked) {
        // An empty roster returns before the adapter is touched.
        if (students == null || students.size() == 0)
            return;

        for (CZJLClassStuModel.ListEntity student : students) {
            student.setChecked(checked);
        }

        adapter.notifyDataSetChanged();
    }

    @Click({R.id.topbar_right_icon, R.id.view_choose})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_choose://全选
                // Flips the stored flag instead of reading the tiles, so the next tap sets every
                // student to the negation of allChecked.
                allChecked = !allChecked;
                if (allChecked) {
                    chooseIcon.setBackground(getResources().getDrawable(R.mipmap.choose));
                } else {
                    chooseIcon.setBackground(null);
                }

                setAllChecked(allChecked);
                updateCountText();
                break;
            case R.id.topbar_right_icon://确定
                // Rebuilt from the flags: students 12 and 15 checked give "12,15,", and the
                // trailing comma is cut to "12,15". With nothing checked, an empty string is
                // returned.
                stuIds = "";
                for (CZJLClassStuModel.ListEntity listEntity : students) {
                    if (listEntity.isChecked()) {
                        stuIds += listEntity.getStudent_id() + ",";
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra("class_id", classId)
                        .putExtra("stu_id", TextUtils.isEmpty(stuIds) ? "" : stuIds.substring(0, stuIds.length() - 1)));
                finish();
                break;
        }
    }
}
