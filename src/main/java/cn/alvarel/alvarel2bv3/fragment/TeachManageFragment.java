/*
 * Shows a teacher's management menu as a vertical list, first filled from a cached copy and then
 * replaced by a network response. onActivityCreated reads the cached list, builds the adapter and
 * schedules a refresh whose listener calls loadMenu. A successful response replaces menuList,
 * writes it back to the cache under the same key and redraws the list. The adapter reads menuList
 * while binding, so swapping the field and notifying is enough to show new data. A tap dispatches
 * on the item's event and function id to an installed app, a native screen or a web page.
 */
package cn.alvarel.alvarel2bv3.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.jiang.com.library.ws_ret;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.activity.ElectronBoardActivity_;
import cn.alvarel.alvarel2bv3.activity.PingJiaIndexActivity_;
import cn.alvarel.alvarel2bv3.activity.QingJiaTongJiActivity_;
import cn.alvarel.alvarel2bv3.activity.WebViewActivity_;
import cn.alvarel.alvarel2bv3.adapter.BaseAdapter;
import cn.alvarel.alvarel2bv3.adapter.listener.OnItemClickListener;
import cn.alvarel.alvarel2bv3.adapter.holder.BaseViewHolder;
import cn.alvarel.alvarel2bv3.response.BaseModel;
import cn.alvarel.alvarel2bv3.response.IndexMenuModel;
import cn.alvarel.alvarel2bv3.response.NormalCallBack;
import cn.alvarel.alvarel2bv3.utils.ApiRequest;
import cn.alvarel.alvarel2bv3.utils.CacheUtils;
import cn.alvarel.alvarel2bv3.utils.ToastUtils;
import cn.alvarel.alvarel2bv3.widget.IconTextView;
import cn.alvarel.alvarel2bv3.widget.MultiStateView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_feature)
public class TeachManageFragment extends BaseFragment {

    @ViewById(R.id.multiStateView)
    MultiStateView multiStateView;
    @ViewById(R.id.mNavigationRefresh)
    MaterialRefreshLayout refreshLayout;
    @ViewById(R.id.rlvXueYeMenu)
    RecyclerView menuRecycler;
    @ViewById(R.id.index_top_add)
    IconTextView addIcon;
    @ViewById(R.id.index_top_title)
    TextView titleView;

    /**
     * Built once by refreshAdapter; later calls only notify it.
     */
    private BaseAdapter menuAdapter;
    /**
     * Replaced as a whole by each successful load and never edited in place here; the adapter and
     * openMenuItem read whichever list the field holds at that moment.
     */
    private List<IndexMenuModel.MenuBean> menuList;

    public static final String TAG = "TeachManageFragment";

    /**
     * Returns the subclass with an empty argument bundle, since the subclass is the one that binds
     * the views.
     */
    public static TeachManageFragment_ newInstance() {

        Bundle args = new Bundle();
        TeachManageFragment_ fragment = new TeachManageFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置默认view state和Retry事件
        setDefaultViewState(refreshLayout, multiStateView);
        setRetryListener(refreshLayout, multiStateView);

        // A previously saved menu is shown at once; when readObject returns null, an empty list is
        // used and the list stays blank until the request succeeds.
        menuList = (List<IndexMenuModel.MenuBean>) CacheUtils.readObject(getActivity(), "manage_list_v5");
        if (menuList == null) {
            menuList = new ArrayList<>();
        }

        titleView.setText(getResources().getString(R.string.index_manage));
        // INVISIBLE rather than GONE keeps the add icon's space in the title bar, so the title
        // does not shift.
        addIcon.setVisibility(View.INVISIBLE);

        // The adapter is built before the refresh is scheduled, so cached items appear without
        // waiting for the network.
        refreshAdapter();
        setupRefresh();
    }

    private void setupRefresh() {
        // The 500 ms delay gives the listener set below time to be installed before autoRefresh
        // fires it.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 500);
        refreshLayout.setLoadMore(false);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadMenu();
            }

        });
    }

    private void loadMenu() {

        ApiRequest.newRequest(getActivity(), "/mockjsdata/", "school_public/2b_app_manage_menu_v5_1")
            .with(this).addHeader("k12av", "1.1")
            .build().execute(new NormalCallBack<BaseModel<IndexMenuModel>>() {
            @Override
            public void onSuccess(BaseModel<IndexMenuModel> body) {
                handleResult(body);
            }

            @Override
            public void onFail(ws_ret err) {
                // On failure, the error state covers the list and the server's message is shown in
                // a toast anchored on the list view.
                refreshLayout.finishRefreshLoadMore();
                multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                ToastUtils.show(menuRecycler, err.getMsg());
            }

            // An empty result is ignored here: the view state and the current list stay as they
            // were.
            @Override
            public void onNoData(ws_ret err) {

            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Stops the refresh animation and keeps paging off after each request.
                refreshLayout.finishRefresh();
                refreshLayout.setLoadMore(false);
            }

            public void handleResult(BaseModel<IndexMenuModel> model) {
                // CONTENT is set only when it differs, so a state already showing content, as on a
                // second refresh, is not set again.
                if (multiStateView.getViewState() != MultiStateView.ViewState.CONTENT) {
                    multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                }

                menuList = model.getData().getMenu();
                // Saving under the key read in onActivityCreated makes this response the list
                // shown on the next start, before that start's own request returns.
                CacheUtils.saveObject(getActivity(), "manage_list_v5", menuList);
                refreshAdapter();
            }
        });

    }


    private void refreshAdapter() {
        if (menuRecycler.getAdapter() == null) {
            menuAdapter = new BaseAdapter() {
                @Override
                public void bindItem(BaseViewHolder holder, int position) {
                    IconTextView icon = (IconTextView) holder.getView(R.id.menu_icon);
                    TextView name = (TextView) holder.getView(R.id.menu_name);
                    View divider = holder.getView(R.id.divider);
                    int functionId = menuList.get(position).getFunction_id();
                    // The icon field is a hexadecimal code point turned into one character through
                    // an HTML entity; for example, an icon value of e601 becomes &#xe601; and
                    // displays U+E601. The colour must be a string Color.parseColor accepts, such
                    // as #RRGGBB, or the call throws IllegalArgumentException.
                    icon.setText(Html.fromHtml("&#x" + menuList.get(position).getIcon() + ";"));
                    icon.setTextColor(Color.parseColor(menuList.get(position).getColour()));
                    // The function id is compared as text. Only 32 shows the divider under its
                    // row; every other id hides it, which also resets a row reused from a 32 item.
                    switch (String.valueOf(functionId)) {
                        case "32":
                            divider.setVisibility(View.VISIBLE);
                            break;
                        default:
                            divider.setVisibility(View.GONE);
                            break;
                    }
                    name.setText(menuList.get(position).getName());
                }

                @Override
                public int getItemCount() {
                    // Reads the field at call time, so replacing menuList and calling
                    // notifyDataSetChanged is enough to resize the list.
                    return menuList.size();
                }

                @Override
                public int getLayoutId(int viewType) {
                    return R.layout.item_feature_index;
                }
            };
            menuAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    openMenuItem(position);
                }
            });
            menuRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            menuRecycler.setHasFixedSize(true);
            menuRecycler.setAdapter(menuAdapter);
        } else {
            menuAdapter.notifyDataSetChanged();
        }
    }

    private void openMenuItem(int position) {
        // Event 2 launches another installed app, event 4 may open a native screen, and event 3 or
        // any other value opens the item's url in a web view.
        switch (menuList.get(position).getEvent()) {
            case "2":
                String appPackage = menuList.get(position).getAndroidPackage();
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity; that case leads to the toast asking the user to download
                // the app.
                Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(appPackage);
                if (intent != null) {
                    // NEW_TASK starts the other app in its own task rather than on top of this
                    // one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ToastUtils.show(menuRecycler, "请先下载应用：" + menuList.get(position).getName());
                }
                break;
            case "3":
                // This switch has only a default case, so every event 3 item opens its url.
                switch (String.valueOf(menuList.get(position).getFunction_id())) {
                    default:
                        WebViewActivity_.intent(getActivity()).extra("url", menuList.get(position).getUrl()).start();
                        break;
                }
                break;
            case "4":
                switch (String.valueOf(menuList.get(position).getFunction_id())) {
                    // Function ids 28, 20 and 43 open native screens, with 20 passing type "4" as
                    // a string; any other id under event 4 falls back to the url.
                    case "28":
                        QingJiaTongJiActivity_.intent(this).start();
                        break;
                    case "20":
                        PingJiaIndexActivity_.intent(getActivity()).extra("type", "4").start();
                        break;
                    case "43":
                        ElectronBoardActivity_.intent(getActivity()).start();
                        break;
                    default:
                        WebViewActivity_.intent(getActivity()).extra("url", menuList.get(position).getUrl()).start();
                        break;
                }
                break;

            default:
                WebViewActivity_.intent(getActivity()).extra("url", menuList.get(position).getUrl()).start();
                break;
        }
    }
}
