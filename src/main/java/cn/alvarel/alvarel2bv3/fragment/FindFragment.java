/*
 * Loads a discover menu once, when the activity is created, and lists its categories, each as a
 * header row with a three-column grid of items beneath it. handleData replaces categories, and
 * setupList builds a new outer adapter. Binding a row builds that row's grid adapter, which
 * captures the row position to reach the row's item_list. Tapping a header shows or hides the
 * grid. Tapping a grid item parses its parameter string and opens ChengZhangJiLuActivity_ for
 * grade_id or class_id parameters, and does nothing for any other key. Failed or empty loads are
 * only logged.
 */
package cn.alvarel.alvarel2bv3.fragment;

import android.jiang.com.library.ws_ret;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.activity.ChengZhangJiLuActivity_;
import cn.alvarel.alvarel2bv3.adapter.BaseAdapter;
import cn.alvarel.alvarel2bv3.adapter.listener.OnItemClickListener;
import cn.alvarel.alvarel2bv3.adapter.holder.BaseViewHolder;
import cn.alvarel.alvarel2bv3.response.BaseModel;
import cn.alvarel.alvarel2bv3.response.CzjlFindModel;
import cn.alvarel.alvarel2bv3.response.NormalCallBack;
import cn.alvarel.alvarel2bv3.utils.ApiRequest;
import cn.alvarel.alvarel2bv3.widget.DividerGridItemDecoration;
import cn.alvarel.alvarel2bv3.widget.IconTextView;

import java.util.ArrayList;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Binds fragment_find; czjlRecycler is assigned from it when the view is created.
 */
@EFragment(R.layout.fragment_find)
public class FindFragment extends BaseFragment {

    @ViewById(R.id.czjl_recycler)
    RecyclerView czjlRecycler;
    private BaseAdapter listAdapter;
    /**
     * Reassigned on each row binding, so it refers to the grid adapter of whichever row was bound
     * last.
     */
    private BaseAdapter gridAdapter;
    private boolean isCollapsed;
    /**
     * Shared by both adapters: the outer adapter counts the categories, and each grid reads the
     * item_list of the category at its row.
     */
    private ArrayList<CzjlFindModel.ListEntity> categories = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // There is no refresh; the menu loads only here.
        loadDiscoverMenu();
    }

    private void loadDiscoverMenu() {
        ApiRequest
                .newRequest(getActivity(), "/mockjsdata/", "school_public/2b_app_discover_menu")
                .with(this)
                .addHeader("k12av", "1.1")
                .build()
                .execute(new NormalCallBack<BaseModel<CzjlFindModel>>() {
                    @Override
                    public void onSuccess(BaseModel<CzjlFindModel> body) {
                        handleData(body);
                    }

                    @Override
                    public void onFail(ws_ret error) {
                        // Nothing is shown to the user on failure, so a failed first load leaves
                        // the list empty.
                        Log.i("aaa", "onFail: ");
                    }

                    @Override
                    public void onNoData(ws_ret error) {
                        Log.i("aaa", "onNoData: ");

                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }

    public void handleData(BaseModel<CzjlFindModel> body) {
        // Each load replaces the categories, so a recreated view does not show them twice.
        categories.clear();
        categories.addAll(body.getData().getList());
        // A new layout manager and adapter are set on every load instead of notifying the old
        // adapter.
        setupList();
    }

    private void setupList() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Auto-measure lets the list size itself from its contents rather than from fixed
        // dimensions.
        llm.setAutoMeasureEnabled(true);
        czjlRecycler.setLayoutManager(llm);
        listAdapter = new BaseAdapter() {
            @Override
            protected int getLayoutId(int viewType) {
                return R.layout.fragment_find_item;
            }

            @Override
            protected void bindItem(BaseViewHolder holder, final int position) {
                TextView title = (TextView) holder.getView(R.id.find_name);
                RelativeLayout header = (RelativeLayout) holder.getView(R.id.rl_czjl);
                final IconTextView right = (IconTextView) holder.getView(R.id.find_right);
                title.setText(categories.get(position).getName());
                // 初始化grid布局
                final RecyclerView downRecycler = (RecyclerView) holder.getView(R.id.find_down_recycler);
                // Three columns, so a category with seven items shows rows of 3, 3 and 1.
                GridLayoutManager gridLayoutManager =
                        new GridLayoutManager(getActivity(), 3);
                gridLayoutManager.setAutoMeasureEnabled(true);
                downRecycler.setLayoutManager(gridLayoutManager);
                // Built fresh on every bind of a row. position is final, so the grid and its click
                // listener keep reading the category this row was bound to.
                gridAdapter = new BaseAdapter() {
                    @Override
                    protected int getLayoutId(int viewType) {
                        return R.layout.item_find_gridview;
                    }

                    @Override
                    protected void bindItem(BaseViewHolder holder, int itemPosition) {
                        TextView itemName = (TextView) holder.getView(R.id.grade_name);
                        itemName.setText(categories.get(position).getItem_list()
                                .get(itemPosition).getItem_name());
                    }

                    @Override
                    public int getItemCount() {
                        return categories.get(position).getItem_list().size();
                    }
                };
                downRecycler.setAdapter(gridAdapter);
                // A recycled row keeps its decoration, so it is added only once.
                if (downRecycler.getItemDecorationCount() == 0) {
                    downRecycler.addItemDecoration(new DividerGridItemDecoration(getActivity(), 2));
                }

                gridAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int itemPosition) {
                        String parameter = categories.get(position).getItem_list()
                                .get(itemPosition).getParameter();
                        // Splitting on = gives the key first. A parameter with no = keeps the
                        // whole string as its key and matches neither case. For example,
                        // grade_id=5 gives the id 5.
                        String paraKey = parameter.split("=")[0];
                        if(paraKey.equals("grade_id")){
                            String id = parameter.split("=")[1];
                            ChengZhangJiLuActivity_
                                    .intent(getActivity())
                                    .extra("title", categories.get(position).getItem_list().get(itemPosition).getItem_name()+ "   " + "个性发展记录")
                                    .extra("grade_id", id)
                                    .extra("term", id)
                                    .extra("from_type", "10001")
                                    .extra("click_type","1005")
                                    .start();
                        }else if(paraKey.equals("class_id")){
                            // For class_id=12&term=3, the split on = gives class_id, 12&term and
                            // 3, so the id is 12 (cut at &) and the term is 3. A class_id
                            // parameter without a second = throws ArrayIndexOutOfBoundsException
                            // at index 2.
                            String id = parameter.split("=")[1].split("&")[0];
                            String term = parameter.split("=")[2];
                            ChengZhangJiLuActivity_//成长记录
                                    .intent(getActivity())
                                    .extra("title", categories.get(position).getItem_list().get(itemPosition).getItem_name()+ "   " + "个性发展记录")
                                    .extra("class_id", id)
                                    .extra("term", term)
                                    .extra("from_type", "10001")
                                    .extra("click_type","1006")
                                    .start();

                        }

                    }
                });

                // 处理头部点击事件
                header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row toggles on its own grid's visibility; the flag records the last
                        // tapped row's state.
                        if (downRecycler.getVisibility() == View.GONE) {
                            // Down arrow while the grid is shown, right arrow while it is hidden.
                            right.setText(R.string.icon_indicator_down);
                            downRecycler.setVisibility(View.VISIBLE);
                            isCollapsed = false;
                        } else {
                            right.setText(R.string.icon_indicator_right);
                            downRecycler.setVisibility(View.GONE);
                            isCollapsed = true;
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                // One row per category.
                return categories.size();
            }
        };
        // Setting the new adapter discards the rows of the previous one.
        czjlRecycler.setAdapter(listAdapter);
    }
}
