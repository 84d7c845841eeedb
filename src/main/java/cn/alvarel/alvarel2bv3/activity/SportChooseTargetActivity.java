/*
 * Lets the user choose class targets, shown in up to three groups, and returns the choice to the
 * caller. After views are bound, initViews styles the top bar and reads the "entity" list and "id"
 * from the intent. A non-empty list is regrouped directly; otherwise loadData requests classes
 * from the server and turns its three response lists into targets typed 0, 1 and 2. buildGroups
 * fills the shared groups list, which TargetAdapter renders and the click listeners change, and
 * checking a child unchecks children in other groups. Tapping the top-bar right view returns every
 * target once at least one is checked.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.app.Activity;
import android.content.Intent;
import android.jiang.com.library.ws_ret;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.response.BaseModel;
import cn.alvarel.alvarel2bv3.response.NormalCallBack;
import cn.alvarel.alvarel2bv3.response.SportPublishTargetInnerModel;
import cn.alvarel.alvarel2bv3.response.SportPublishTargetModel;
import cn.alvarel.alvarel2bv3.response.SportTargetParentModel;
import cn.alvarel.alvarel2bv3.utils.ApiRequest;
import cn.alvarel.alvarel2bv3.widget.IconTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_sport_choose_target)
public class SportChooseTargetActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Assigned by id only after the content view is set, so it is null before initViews runs.
     */
    @ViewById(R.id.sport_publish_target)
    ExpandableListView targetListView;

    private TargetAdapter adapter;

    /**
     * Shared by the adapter, the click listeners and submitSelection; it is cleared and refilled
     * in place, so the adapter always reads the current list object.
     */
    private List<SportTargetParentModel> groups = new ArrayList<>();

    /**
     * The incoming selection; buildGroups copies its items, so toggling checks on screen leaves
     * these objects unchanged.
     */
    private List<SportPublishTargetInnerModel> initialTargets;

    /**
     * Sent as the course_id parameter of the server request.
     */
    private int courseId;
    @AfterViews
    public void initViews() {
        initTopBar();

        loadArguments();
    }

    private void loadArguments() {
        // Uses the same "entity" key that submitSelection writes, so a list returned by this
        // screen can be passed back in unchanged with its checks intact.
        initialTargets = (List<SportPublishTargetInnerModel>) getIntent().getExtras().getSerializable("entity");
        // Falls back to 2 when the intent has no "id" extra.
        courseId = getIntent().getExtras().getInt("id", 2);
        // A non-empty incoming list skips the server request entirely; a null or empty list
        // triggers loadData.
        if (initialTargets != null && initialTargets.size() > 0) {
            buildGroups(initialTargets);
            refreshList();
        } else {
            loadData();
        }
    }

    private void buildGroups(List<SportPublishTargetInnerModel> initialTargets) {

        // Clearing first makes repeated calls replace the groups rather than append to them.
        groups.clear();

        // Three parents with fixed ids 0, 1 and 2, all starting collapsed; their titles are shown
        // as group headers.
        SportTargetParentModel parentClassRengzheng = new SportTargetParentModel();
        parentClassRengzheng.setId(0);
        parentClassRengzheng.setExpanded(false);
        parentClassRengzheng.setTitle("行政班级");
        List<SportPublishTargetInnerModel> classRengzheng = new ArrayList<>();

        SportTargetParentModel parentClassRengyunban = new SportTargetParentModel();
        parentClassRengyunban.setId(1);
        parentClassRengyunban.setExpanded(false);
        parentClassRengyunban.setTitle("分层走班");
        List<SportPublishTargetInnerModel> classRengyunban = new ArrayList<>();

        SportTargetParentModel parentClassXuankeban = new SportTargetParentModel();
        parentClassXuankeban.setId(2);
        parentClassXuankeban.setExpanded(false);
        parentClassXuankeban.setTitle("选修班");
        List<SportPublishTargetInnerModel> classXuankeban = new ArrayList<>();

        // Copies each target into the group matching its xingzhen_type (0, 1, anything else)
        for (int i = 0; i < initialTargets.size(); i++) {
            // Only checked state, name, id and type are carried over to the copy.
            SportPublishTargetInnerModel copy = new SportPublishTargetInnerModel();
            copy.setChecked(initialTargets.get(i).isChecked());
            copy.setName(initialTargets.get(i).getName());
            copy.setId(initialTargets.get(i).getId());
            copy.setXingzhen_type(initialTargets.get(i).getXingzhen_type());
            if (initialTargets.get(i).getXingzhen_type() == 0) {
                classRengzheng.add(copy);
            } else if (initialTargets.get(i).getXingzhen_type() == 1) {
                classRengyunban.add(copy);
            } else {
                classXuankeban.add(copy);
            }
        }

        parentClassRengzheng.setChilds(classRengzheng);
        parentClassRengyunban.setChilds(classRengyunban);
        parentClassXuankeban.setChilds(classXuankeban);

        // Empty groups are dropped, so a group's list position can differ from its id: with only
        // types 0 and 2 present, the id 2 group sits at position 1.
        if (classRengzheng != null && classRengzheng.size() > 0) {
            groups.add(parentClassRengzheng);
        }

        if (classRengyunban != null && classRengyunban.size() > 0) {
            groups.add(parentClassRengyunban);
        }

        if (classXuankeban != null && classXuankeban.size() > 0) {
            groups.add(parentClassXuankeban);
        }
    }

    private void initTopBar() {
        setTopBarTitle("选择对象");
        setTopBarRightText("完成");
        getTopBarRightView().setTextColor(getResources().getColor(R.color.red1));
        getTopBarRightView().setClickable(true);
        getTopBarRightView().setOnClickListener(this);
        getTopBarLeftView().setTextColor(getResources().getColor(R.color.red1));
        getTopBarTitleView().setTextColor(getResources().getColor(R.color.font_color));
        RelativeLayout top = findViewById(R.id.all_topbar);
        top.setBackgroundColor(getResources().getColor(R.color.white));

    }

    @Override
    public void loadData() {
        // Paired with hideLoading in onAfter, which covers both outcome paths.
        showLoading();

        // Requests classes for courseId; the fixed is_xuanxiu and header values are sent unchanged
        // on every call.
        ApiRequest.newRequest(this, "15/", "school_public/renke_course_class_linkage")
                .with(this)
                .addHeader("k12av", "1.1")
                .addParams("course_id", courseId + "")
                .addParams("is_xuanxiu", "1")
                .build()
                .execute(new NormalCallBack<BaseModel<SportPublishTargetModel>>() {
                    @Override
                    public void onFail(ws_ret wsRet) {
                        // The server's own message is shown; groups keep whatever they held
                        // before.
                        showMessage(targetListView, wsRet.getMsg());
                    }

                    @Override
                    public void onNoData(ws_ret wsRet) {
                        super.onNoData(wsRet);

                        showMessage(targetListView, "暂无数据");
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        hideLoading();
                    }

                    // On success the response is flattened into targets and grouped.
                    @Override
                    public void onSuccess(BaseModel<SportPublishTargetModel> baseModel) {

                        buildTargets(baseModel);

                    }

                    // Walks class_list, layered_class_list and class_xuanxiu in that order, typing
                    // their targets 0, 1 and 2; each name is grade name followed by class name, so
                    // grade "A" with class "3" shows as "A3".
                    public void buildTargets(BaseModel<SportPublishTargetModel> baseModel) {
                        List<SportPublishTargetInnerModel> allTargets = new ArrayList<>();
                        for (int i = 0; i < baseModel.getData().getClass_list().size(); i++) {
                            SportPublishTargetModel.ClassListEntity clazz = baseModel.getData().getClass_list().get(i);
                            SportPublishTargetInnerModel target = new SportPublishTargetInnerModel();
                            target.setXingzhen_type(0);
                            target.setId(clazz.getClass_id());
                            target.setName(clazz.getGrade_name() + clazz.getClass_name());
                            allTargets.add(target);
                        }

                        for (int i = 0; i < baseModel.getData().getLayered_class_list().size(); i++) {
                            SportPublishTargetModel.LayeredClassListEntity clazz = baseModel.getData().getLayered_class_list().get(i);
                            SportPublishTargetInnerModel target = new SportPublishTargetInnerModel();
                            target.setXingzhen_type(1);
                            target.setId(clazz.getClass_id());
                            target.setName(clazz.getGrade_name() + clazz.getClass_name());
                            allTargets.add(target);
                        }

                        for (int i = 0; i < baseModel.getData().getClass_xuanxiu().size(); i++) {
                            SportPublishTargetModel.XuanxiuClassListEntity clazz = baseModel.getData().getClass_xuanxiu().get(i);
                            SportPublishTargetInnerModel target = new SportPublishTargetInnerModel();
                            target.setXingzhen_type(2);
                            target.setId(clazz.getClass_id());
                            target.setName(clazz.getGrade_name() + clazz.getClass_name());
                            allTargets.add(target);
                        }

                        // Reuses the same grouping as the intent path, so both sources render
                        // identically.
                        buildGroups(allTargets);
                        refreshList();
                    }
                });

    }

    private void refreshList() {
        // The first call creates the adapter and installs the listeners; later calls only notify
        // the adapter of changes.
        if (targetListView.getAdapter() == null) {
            adapter = new TargetAdapter();
            targetListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Flips the stored flag and refreshes; returning false lets the list perform
                    // its own expand or collapse, and getGroupView then syncs the flag to the real
                    // state.
                    groups.get(groupPosition).setExpanded(!groups.get(groupPosition).isExpanded());
                    refreshList();
                    return false;
                }
            });

            targetListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                    // The new state is the inverse of the current one; unchecking never touches
                    // other groups.
                    boolean checked = !groups.get(groupPosition).getChilds().get(childPosition).isChecked();

                    // Checked targets may only come from a single group
                    if (checked) {
                        clearOtherSelections(groupPosition);
                    }

                    groups.get(groupPosition).getChilds().get(childPosition).setChecked(checked);
                    refreshList();
                    // Returning true marks the click as handled.
                    return true;
                }
            });

            targetListView.setAdapter(adapter);
            targetListView.setGroupIndicator(null);
            // Opens the first group on the first display only.
            targetListView.expandGroup(0);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Positions index the groups list, so this unchecks every child outside the group at
     * groupPosition regardless of group ids.
     */
    private void clearOtherSelections(int groupPosition) {

        for (int i = 0; i < groups.size(); i++) {
            if (i != groupPosition) {
                for (int j = 0; j < groups.get(i).getChilds().size(); j++) {
                    if (groups.get(i).getChilds().get(j).isChecked()) {
                        groups.get(i).getChilds().get(j).setChecked(false);
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Only the top-bar right view, whose listener is set in initTopBar, leads anywhere; other
        // clicks are ignored.
        switch (view.getId()) {
            case R.id.topbar_right_icon:
                submitSelection();
                break;
            default:
                break;
        }
    }

    private void submitSelection() {
        // Collects every child, checked or not; the receiver has to filter by isChecked.
        List<SportPublishTargetInnerModel> targets = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).getChilds().size(); j++) {
                targets.add(groups.get(i).getChilds().get(j));
            }
        }

        if (!validateSelection(targets)) {
            return;
        }

        Intent selectIntent = new Intent();
        // The list is an ArrayList, which is Serializable, so the cast holds.
        selectIntent.putExtra("entity", (Serializable) targets);

        // Leaving this screen any other way sets no result here.
        setResult(Activity.RESULT_OK, selectIntent);
        finish();
    }

    private boolean validateSelection(List<SportPublishTargetInnerModel> targets) {
        // With no targets at all the first message is shown and nothing is returned.
        if (targets == null || targets.size() == 0) {
            showMessage(targetListView, "暂无选中数据");
            return false;
        }

        boolean success = false;
        // One checked target is enough; the loop stops at the first one.
        for (int i = 0; i < targets.size(); i++) {
            if (targets.get(i).isChecked()) {
                success = true;
                break;
            }
        }

        if (!success) {
            showMessage(targetListView, "至少选择一项");
        }

        return success;
    }

    /**
     * Holders are stored in each row's tag so recycled rows skip the findViewById lookups.
     */
    private class GroupViewHolder{
        public TextView titleView;
        public IconTextView indicatorView;
    }

    private class ChildViewHolder{
        public ImageView checkBox;
        public TextView titleView;
    }

    /**
     * Reads groups directly with no copy of its own, so every change to groups must be followed by
     * notifyDataSetChanged through refreshList.
     */
    public class TargetAdapter extends BaseExpandableListAdapter{

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).getChilds().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).getChilds().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are all 0, and hasStableIds reports false, so the list does not rely on
            // ids to track rows.
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Writing isExpanded back on each bind keeps the model flag equal to what the list
            // actually shows.
            groups.get(groupPosition).setExpanded(isExpanded);
            GroupViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Inflated without a parent, so the root layout's own layout parameters are not
                // applied.
                convertView =  inflater.inflate(R.layout.item_choose_target_parent, null);
                holder = new GroupViewHolder();
                holder.titleView = convertView.findViewById(R.id.item_target_parent_title);
                holder.indicatorView = convertView.findViewById(R.id.item_target_parent_indicator);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            if (groups.get(groupPosition).isExpanded()) {
                holder.indicatorView.setText(getString(R.string.icon_indicator_up));
            } else {
                holder.indicatorView.setText(getString(R.string.icon_indicator_down));
            }

            holder.titleView.setText(groups.get(groupPosition).getTitle());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView =  inflater.inflate(R.layout.item_choose_target, null);
                holder = new ChildViewHolder();
                holder.checkBox = convertView.findViewById(R.id.item_target_check);
                holder.titleView = convertView.findViewById(R.id.item_target_title);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            // The icon follows the model's checked flag on every bind, so recycled rows never keep
            // a stale check.
            if (groups.get(groupPosition).getChilds().get(childPosition).isChecked()) {
                holder.checkBox.setImageResource(R.mipmap.check_box_check);
            } else {
                holder.checkBox.setImageResource(R.mipmap.check_box_uncheck);
            }

            holder.titleView.setText(groups.get(groupPosition).getChilds().get(childPosition).getName());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
