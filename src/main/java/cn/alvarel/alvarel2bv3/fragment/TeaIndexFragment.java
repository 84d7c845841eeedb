/*
 * Shows a teacher's home screen: a pull-to-refresh layout holding a row of top shortcut buttons
 * and an expandable menu list, both filled from one menu request. Half a second after the activity
 * is created, the layout starts a refresh whose listener calls loadData. A successful response
 * replaces menuModel, menuList and topMenuList and rebuilds the shortcut grid and the expandable
 * list from them. Tapping the shortcut named 新活动 opens a popup menu built once from the user's
 * group ids, while the other two shortcuts start their publish screens directly. The subclass
 * assigns every view field before onActivityCreated runs, so each method here assumes those views
 * are present.
 */
package cn.alvarel.alvarel2bv3.fragment;

import android.jiang.com.library.ws_ret;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.activity.LianxiPublishActivity_;
import cn.alvarel.alvarel2bv3.activity.SportPublishActivity_;
import cn.alvarel.alvarel2bv3.activity.WorkNewAcitivity_;
import cn.alvarel.alvarel2bv3.adapter.BaseAdapter;
import cn.alvarel.alvarel2bv3.adapter.listener.OnItemClickListener;
import cn.alvarel.alvarel2bv3.adapter.holder.BaseViewHolder;
import cn.alvarel.alvarel2bv3.adapter.ExpandableMenuAdapter;
import cn.alvarel.alvarel2bv3.response.BaseModel;
import cn.alvarel.alvarel2bv3.response.NormalCallBack;
import cn.alvarel.alvarel2bv3.response.TeaMenuModel;
import cn.alvarel.alvarel2bv3.response.UserInfo;
import cn.alvarel.alvarel2bv3.utils.Utils;
import cn.alvarel.alvarel2bv3.utils.AnimMenuHelper;
import cn.alvarel.alvarel2bv3.utils.ApiRequest;
import cn.alvarel.alvarel2bv3.utils.LogUtils;
import cn.alvarel.alvarel2bv3.widget.AnimLayout;
import cn.alvarel.alvarel2bv3.widget.IconTextView;
import cn.alvarel.alvarel2bv3.widget.MultiStateView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_teach_index)
public class TeaIndexFragment extends BaseFragment {

    @ViewById(R.id.teach_refreshlayout)
    MaterialRefreshLayout refreshLayout;
    @ViewById(R.id.index_teach_mv)
    MultiStateView multiStateView;
    @ViewById(R.id.expand_listview)
    ExpandableListView expandListView;
    @ViewById(R.id.new_grid)
    RecyclerView gridView;

    /**
     * Created on the first non-empty menu response and reused afterward; refreshMenuList checks
     * the list view's adapter, not this field, to decide whether to create or update.
     */
    private ExpandableMenuAdapter menuAdapter;
    /**
     * Stays null until the first 新活动 tap, and stays null after it if the user belongs to neither
     * group 106 nor 102.
     */
    private AnimMenuHelper animMenu;
    private List<TeaMenuModel.MenuEntity> menuList = new ArrayList<>();
    private List<TeaMenuModel.TopMenuEntity> topMenuList = new ArrayList<>();

    /**
     * Holds the whole last response, which the 新作业 shortcut passes as its model extra; before the
     * first success it is the empty default instance.
     */
    private TeaMenuModel menuModel = new TeaMenuModel();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置默认view state和Retry事件
        setDefaultViewState(refreshLayout, multiStateView);
        setRetryListener(refreshLayout, multiStateView);
        // setupRefresh needs refreshLayout, which is only bound once the view exists, so it is
        // called here rather than in onCreate.
        setupRefresh();
    }


    private void setupRefresh() {
        // The automatic refresh is posted with a 500 ms delay rather than called directly; by the
        // time it fires, the listener set below is installed and routes it to loadData.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 500);
        // Paging is switched off, so onRefreshLoadMore is left empty.
        refreshLayout.setLoadMore(false);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            }
        });
    }

    @Override
    public void loadData() {

        // The menu request carries an extra k12av header and its response is parsed as
        // BaseModel<TeaMenuModel>; all data handling happens in handleResult.
        ApiRequest.newRequest(getActivity(), "15/", "school_public/2b_app_teach_menu")
            .addHeader("k12av", "1.1").build()
            .execute(new NormalCallBack<BaseModel<TeaMenuModel>>() {

            @Override
            public void onSuccess(BaseModel<TeaMenuModel> body) {
                handleResult(body);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The pull-to-refresh animation is ended in onAfter rather than in onSuccess or
                // onFail, so neither branch has to end it itself.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFail(ws_ret err) {
                // On failure only the state view changes; the grid and list keep whatever the last
                // success put there.
                multiStateView.setViewState(MultiStateView.ViewState.ERROR);
            }

            public void handleResult(BaseModel<TeaMenuModel> model) {
                // Content is shown before the lists are checked, so an empty response still shows
                // content rather than the error view.
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                menuModel = model.getData();
                menuList.clear();
                menuList = model.getData().getMenu();
                topMenuList = model.getData().getTop_menu();
                // An empty menu or top menu skips its rebuild, leaving that part of the screen as
                // the previous load set it; for example, a response with three top entries and no
                // menu rebuilds only the grid.
                if (!menuList.isEmpty()) {
                    refreshMenuList();
                }
                if (!topMenuList.isEmpty()) {
                    initTopMenu();
                }
            }
        });

    }

    private void initTopMenu() {

        // The span count equals the number of entries, so every top shortcut sits in one row;
        // three entries give three equal columns. A new layout manager and adapter are set on
        // every successful load.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), topMenuList.size());
        gridView.setLayoutManager(layoutManager);
        gridView.setHasFixedSize(true);
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            protected void bindItem(BaseViewHolder holder, int position) {
                TextView name = (TextView) holder.getView(R.id.topmenu_name);
                IconTextView icon = (IconTextView) holder.getView(R.id.topmenu_icon);
                String menuName = topMenuList.get(position).getName();
                name.setText(menuName);
                // Icons are chosen by the entry's display name; a name other than these three gets
                // no icon text set here.
                if (menuName.equals("新活动")) {
                    icon.setText(getResources().getString(R.string.icon_menu_new_act));
                } else if (menuName.equals("新练习")) {
                    icon.setText(getResources().getString(R.string.icon_menu_new_exercise));
                } else if (menuName.equals("新作业")) {
                    icon.setText(getResources().getString(R.string.icon_menu_new_work));
                }
            }

            @Override
            protected int getLayoutId(int viewType) {
                return R.layout.item_teach_topmenu;
            }

            @Override
            public int getItemCount() {
                // Reads the field at call time, so the count follows whatever list topMenuList
                // currently points to.
                return topMenuList.size();
            }
        };

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Dispatch also matches on the display name; a name that equals none of the three
                // strings makes the tap do nothing.
                if ("新活动".equals(topMenuList.get(position).getName())) {
                    showPublishMenu();//新活动
                } else if ("新练习".equals(topMenuList.get(position).getName())) {
                    LianxiPublishActivity_.intent(getActivity()).extra("group_id", "102").extra("type", 0).start();//新练习
                } else if ("新作业".equals(topMenuList.get(position).getName())) {
                    WorkNewAcitivity_.intent(getActivity()).extra("model", menuModel).start();//新作业

                }
            }
        });

        gridView.setAdapter(adapter);
    }

    //发布新活动
    private void showPublishMenu() {
        // The popup is built lazily on the first tap and then kept; initAnimMenu may leave it
        // null, in which case the tap shows nothing.
        if (animMenu == null) {
            initAnimMenu();
        }
        if (animMenu == null) return;
        // The listener is set again on every tap, replacing the previous one.
        animMenu.setOnMenuClickListener(new AnimMenuHelper.OnMenuClickListener() {
            @Override
            public void onFirstItemClick() {

                // Taps while the menu is still animating are ignored, so a tap during opening or
                // closing cannot start a second close or open two screens.
                if (animMenu.isAnimating()) {
                    return;
                }
                // The publish screen starts only in onClosed, after the close animation ends; the
                // first item passes type 2 and the second passes type 1.
                animMenu.close(new AnimMenuHelper.OnCloseListener() {
                    @Override
                    public void onClosed() {
                        SportPublishActivity_.intent(getActivity()).extra("type", 2).start();
                    }

                    @Override
                    public void onClosing() {

                    }
                });
            }

            @Override
            public void onSecondItemClick() {
                if (animMenu.isAnimating()) {
                    return;
                }
                animMenu.close(new AnimMenuHelper.OnCloseListener() {
                    @Override
                    public void onClosed() {
                        SportPublishActivity_.intent(getActivity()).extra("type", 1).start();
                    }

                    @Override
                    public void onClosing() {

                    }
                });
            }
        }).setCancelable(true);
        animMenu.show();
    }

    private void initAnimMenu() {
        // Reads the stored user's groups; with none, the method returns and animMenu stays null.
        List<UserInfo.DetailsEntity.GroupEntity> group = Utils.getUserInfo(getActivity()).getDetails().getGroup();
        if (group == null || group.size() <= 0) return;
        Boolean hasDeyu = false;
        Boolean hasXueke = false;
        // Scans every group: id 106 sets hasDeyu and id 102 sets hasXueke. Because of the else-if,
        // one group sets at most one flag, but different groups can set both.
        for (int i = 0; i < group.size(); i++) {
            if (group.get(i).getGroup_id() == 106) {
                hasDeyu = true;
            } else if (group.get(i).getGroup_id() == 102) {
                hasXueke = true;
            }
        }
        // Example: groups with ids 102 and 200 set only hasXueke and give the XUEKE layout; ids
        // 106 and 102 together give ALL; neither id leaves animMenu null.
        if (hasDeyu && hasXueke) {
            animMenu = AnimMenuHelper.create(getActivity(), AnimLayout.TYPE.ALL);
        } else if (hasDeyu) {
            animMenu = AnimMenuHelper.create(getActivity(), AnimLayout.TYPE.DEIYU);
        } else if (hasXueke) {
            animMenu = AnimMenuHelper.create(getActivity(), AnimLayout.TYPE.XUEKE);
        }
    }


    private void refreshMenuList() {
        // The first load creates the adapter with menuList; later loads pass the new list to
        // updateData instead of replacing the adapter.
        if (expandListView.getExpandableListAdapter() == null) {
            menuAdapter = new ExpandableMenuAdapter(getActivity(), menuList);
            expandListView.setAdapter(menuAdapter);
        } else {
            LogUtils.debug("menuList = " + menuList.size());
            menuAdapter.updateData(menuList);
        }
    }


}
