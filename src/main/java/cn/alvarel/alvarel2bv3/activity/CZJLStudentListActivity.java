/*
 * First step of a two-step choice: lists the server's classes, each with how many of its students
 * are selected, and opens CZJLStuDetailListActivity_ to pick students within a class. A prior
 * selection and its class id come in as extras; after the class list arrives, the ids are attached
 * to their class and the list is built. The detail screen's result replaces the tapped class's
 * ids. While any ids are selected, tapping a different class only shows a toast, so the choice
 * stays within one class. Submit joins every non-empty class selection with "." and returns it
 * with the current class id.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.jiang.com.library.ws_ret;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.adapter.BaseAdapter;
import cn.alvarel.alvarel2bv3.adapter.holder.BaseViewHolder;
import cn.alvarel.alvarel2bv3.response.BaseModel;
import cn.alvarel.alvarel2bv3.response.CZJLClassListModel;
import cn.alvarel.alvarel2bv3.response.NormalCallBack;
import cn.alvarel.alvarel2bv3.utils.ApiRequest;
import cn.alvarel.alvarel2bv3.utils.ToastUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 按班级选择学生（2步操作）
 *
 */
@EActivity(R.layout.activity_czjl_stu_list)
public class CZJLStudentListActivity extends BaseActivity {

    @ViewById(R.id.recycler)
    RecyclerView recyclerView;
    private BaseAdapter adapter;
    /**
     * Each entry's stu_id holds that class's selected ids, comma-separated.
     */
    private ArrayList<CZJLClassListModel.ClassListEntity> classList = new ArrayList<>();
    /**
     * Remembers the tapped row for onActivityResult, since the result intent carries no position.
     */
    private int clickedPosition;
    /**
     * Request code used to start the detail screen and checked again on its result.
     */
    private int detailRequestCode = 100;
    private String stuIds = "";
    private String stuIdArray[];
    /**
     * Latest selection. When it is non-empty, the click handler and the counter allow and count
     * only the class in classId.
     */
    private String selectedStuId;
    private String classId = "";

    @AfterViews
    void initViews() {
        readIntentExtras();
        setupTopBar();
        loadClassList();
    }

    private void readIntentExtras() {
        // Incoming ids use "." between classes and "," within a class, the same format onClick
        // produces.
        stuIds = getIntent().getStringExtra("stuId");
        // Starts equal to the incoming ids, so a prior selection locks other classes straight
        // away.
        selectedStuId = stuIds;
        classId = getIntent().getStringExtra("class_id");
        if (TextUtils.isEmpty(stuIds)) {
            stuIdArray = null;
        } else {
            // The dot is escaped because split takes a regex and a bare "." would match every
            // character.
            stuIdArray = stuIds.split("\\.");
        }
    }

    private void setupTopBar() {
        setTopBarTitle("选择学生");
        setTopBarRightText("提交");

    }

    private void loadClassList() {
        // Asks for the class list with type "3".
        ApiRequest.newRequest(this, "13/", "activity/class_course_list")
                .addHeader("k12av", "1.1")
                .addParams("type", "3")
                .build()
                .execute(new NormalCallBack<BaseModel<CZJLClassListModel>>() {
                    @Override
                    public void onSuccess(BaseModel<CZJLClassListModel> model) {
                        classList.addAll(model.getData().getClass_list());
                        // With prior ids, only the class matching classId receives them. Without
                        // them, every class gets "", so bindItem and the submit loop see empty
                        // strings rather than null.
                        if (!TextUtils.isEmpty(stuIds)) {
                            for (int i = 0; i < classList.size(); i++) {
                                if (classId.equals(classList.get(i).getClass_id())) {
                                    classList.get(i).setStu_id(stuIds);
                                }
                            }
                        } else {
                            for (int i = 0; i < classList.size(); i++) {
                                classList.get(i).setStu_id("");
                            }
                        }
                        setupList();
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

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created once; later calls only refresh it.
        if (adapter == null) {
            adapter = new BaseAdapter() {

                @SuppressLint("SetTextI18n")
                @Override
                protected void bindItem(BaseViewHolder holder, final int position) {
                    TextView classNameText = (TextView) holder.getView(R.id.tv_class);
                    TextView countText = (TextView) holder.getView(R.id.tv_num);
                    classNameText.setText(classList.get(position).getClass_name());
                    if (!TextUtils.isEmpty(selectedStuId) && classId.equals(classList.get(position).getClass_id())) {
                        // The count is the number of comma-separated pieces: "12,15,20" gives 3,
                        // and an empty stu_id gives 0.
                        countText.setText("已选择" + (TextUtils.isEmpty(classList.get(position).getStu_id()) ? 0 : classList.get(position).getStu_id().split(",").length) + "名学生");
                    } else {
                        countText.setText("已选择0名学生");
                    }
                }

                @Override
                public int getItemCount() {
                    return classList.size();
                }

                @Override
                protected int getLayoutId(int position) {
                    return R.layout.item_czjl_stu_list;
                }
            };
        } else {
            adapter.notifyDataSetChanged();
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> {
            clickedPosition = position;
            // Opens the detail screen when nothing is selected or the tapped class is the selected
            // one. For example, with students chosen in class A, tapping class B shows the toast
            // instead.
            if (TextUtils.isEmpty(selectedStuId) || classId.equals(classList.get(clickedPosition).getClass_id())) {
                CZJLStuDetailListActivity_.intent(this)
                        .extra("class_id", classList.get(position).getClass_id())
                        .extra("class_name", classList.get(position).getClass_name())
                        .extra("stu_id", classList.get(clickedPosition).getStu_id())
                        .extra("is_xuanxiu", classList.get(position).getIs_xuanxiu())
                        .startForResult(detailRequestCode);
            }else {
                ToastUtils.show(recyclerView,"当前已选择学生，请取消其他已选班级学生");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //选择学生返回
        if (requestCode == detailRequestCode && resultCode == RESULT_OK) {
            selectedStuId = "";
            // Takes the ids and class id returned by the detail screen.
            selectedStuId = data.getStringExtra("stu_id");
            classId = data.getStringExtra("class_id");
            for (int i = 0; i < classList.size(); i++) {
                if (!classId.equals(classList.get(i).getClass_id())) {
                    if (!TextUtils.isEmpty(classList.get(clickedPosition).getStu_id()))
                        classList.get(clickedPosition).setStu_id("");
                }
            }
            // Stores the returned ids on the tapped row. An empty result leaves that class at zero
            // and unlocks the other classes.
            classList.get(clickedPosition).setStu_id(selectedStuId);
            adapter.notifyDataSetChanged();
        }
    }

    @Click(R.id.topbar_right_icon)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_right_icon://确定
                // Example: classes holding "12,15" and "" give "12,15.", and the trailing dot is
                // cut to "12,15". With no selection, an empty string is returned.
                stuIds = "";
                for (int i = 0; i < classList.size(); i++) {
                    if (!TextUtils.isEmpty(classList.get(i).getStu_id())) {
                        stuIds += classList.get(i).getStu_id() + ".";
                    }
                }
                stuIds = TextUtils.isEmpty(stuIds) ? "" : stuIds.substring(0, stuIds.length() - 1);
                setResult(RESULT_OK, new Intent().putExtra("class_id", classId).putExtra("stuId", stuIds));
                finish();
                break;
        }
    }
}
