/*
 * Shows the office menu as a vertical list. onActivityCreated first fills menuList from the disk
 * cache, builds the adapter so cached rows appear at once, and schedules a pull-to-refresh. Each
 * refresh calls loadMenu, whose success path replaces menuList with the server's menu, writes it
 * back under the same cache key and calls setupAdapter to redraw. The adapter reads menuList
 * directly at bind time, so any change to the list must be followed by setupAdapter or a notify
 * call. Taps go to openMenuItem, which picks a destination from the item's event and function id.
 */
package cn.alvarel.alvarel2bv3.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.jiang.com.library.ws_ret;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.activity.AnnouncementListActivity_;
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
public class TeacherOAFragment extends BaseFragment {

    public static final String TAG = "TeacherOAFragment";

    /**
     * The view fields are null until TeacherOAFragment_ binds them in onViewCreated, and they are
     * cleared again in onDestroyView, so code using them must run between those two callbacks.
     */
    @ViewById(R.id.multiStateView)
    MultiStateView multiStateView;

    @ViewById(R.id.mNavigationRefresh)
    MaterialRefreshLayout refreshLayout;
    @ViewById(R.id.rlvXueYeMenu)
    RecyclerView menuRecycler;
    @ViewById(R.id.index_top_add)
    IconTextView addIcon;
    @ViewById(R.id.index_top_title)
    TextView titleText;

    /**
     * Backing data for menuAdapter; it is not null after onActivityCreated and is replaced as a
     * whole on each successful load, never edited in place.
     */
    private List<IndexMenuModel.MenuBean> menuList;
    private BaseAdapter menuAdapter;

    /**
     * Returns the TeacherOAFragment_ subclass because only it binds the views; the empty Bundle
     * means getArguments() is not null.
     */
    public static TeacherOAFragment_ newInstance() {
        TeacherOAFragment_ fragment = new TeacherOAFragment_();
        Bundle args = new Bundle();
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

        setDefaultViewState(refreshLayout, multiStateView);
        setRetryListener(refreshLayout, multiStateView);
        // The cast is unchecked: whatever was stored under "oa_list_v5" is taken to be a list of
        // MenuBean, and a null result becomes an empty list so getItemCount never reads null.
        menuList = (List<IndexMenuModel.MenuBean>) CacheUtils.readObject(getActivity(), "oa_list_v5");
        if (menuList == null) {
            menuList = new ArrayList<>();
        }
        titleText.setText(getResources().getString(R.string.index_oa));
        // INVISIBLE rather than GONE keeps the icon's space, so the title does not shift.
        addIcon.setVisibility(View.INVISIBLE);
        // The adapter is built before any network call, so cached items are shown while the first
        // refresh runs.
        setupAdapter();
        setupRefresh();
    }

    private void setupRefresh() {
        // Starts a refresh 500 ms later; the listener registered below is already in place by
        // then, so that refresh reaches loadMenu.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 500);
        // Only pull-to-refresh is used, and onAfter turns load-more off again after each request.
        refreshLayout.setLoadMore(false);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout refreshLayout) {
                loadMenu();
            }
        });

    }

    private void loadMenu() {
        // The body is parsed as BaseModel wrapping IndexMenuModel; a success goes to bindMenu, and
        // onAfter stops the refresh indicator.
        ApiRequest.newRequest(getActivity(), "/mockjsdata/", "school_public/2b_app_office_menu_v5_1")
            .with(this)
            .addHeader("k12av", "1.1")
            .build()
            .execute(new NormalCallBack<BaseModel<IndexMenuModel>>() {

                @Override
                public void onSuccess(BaseModel<IndexMenuModel> body) {
                    bindMenu(body);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    refreshLayout.finishRefresh();
                    refreshLayout.setLoadMore(false);
                }

                // On failure the ERROR state and a toast with the server message are shown, while
                // menuList and the cache keep their previous contents.
                @Override
                public void onFail(ws_ret wsRet) {
                    refreshLayout.finishRefreshLoadMore();
                    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                    ToastUtils.show(menuRecycler, wsRet.getMsg());
                }

                @Override
                public void onNoData(ws_ret wsRet) {

                }

                // Switches to CONTENT only when not already there, then replaces menuList and
                // saves it under the key read at startup, so the next launch shows this menu
                // before its own refresh.
                public void bindMenu(BaseModel<IndexMenuModel> model) {
                    if (multiStateView.getViewState() != MultiStateView.ViewState.CONTENT) {
                        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                    }
                    menuList = model.getData().getMenu();
                    CacheUtils.saveObject(getActivity(), "oa_list_v5", menuList);
                    setupAdapter();
                }
            });
    }

    /**
     * Builds the adapter once per view; every later call only tells the existing adapter that the
     * data changed.
     */
    private void setupAdapter() {
        // The check is made on the RecyclerView and not on menuAdapter, so a view recreated after
        // onDestroyView starts with no adapter and gets a new one, even though the field still
        // holds the old adapter.
        if (menuRecycler.getAdapter() == null) {
            menuAdapter = new BaseAdapter() {
                @Override
                public void bindItem(BaseViewHolder holder, int position) {
                    IconTextView icon = (IconTextView) holder.getView(R.id.menu_icon);
                    TextView name = (TextView) holder.getView(R.id.menu_name);
                    View divider = holder.getView(R.id.divider);
                    // The function id is read once and used below to decide whether the row shows
                    // its divider.
                    int functionId = menuList.get(position).getFunction_id();
                    // The server sends the icon as a hex code point; this code builds the HTML
                    // entity, e.g. "e601" becomes "&#xe601;", and the icon font draws that glyph.
                    icon.setText(Html.fromHtml("&#x" + menuList.get(position).getIcon() + ";"));
                    // Color.parseColor accepts forms such as "#FF8800" and throws
                    // IllegalArgumentException for a string it cannot parse.
                    icon.setTextColor(Color.parseColor(menuList.get(position).getColour()));

                    // The int is compared as a string: function_id 2 gives "2" and shows the
                    // divider, and any other value, such as 7, hides it.
                    switch (String.valueOf(functionId)) {
                        case "2":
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
                    return menuList.size();
                }

                @Override
                public int getLayoutId(int viewType) {
                    return R.layout.item_feature_index;
                }
            };
            // The adapter position is passed on unchanged, and openMenuItem indexes the same
            // menuList with it.
            menuAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    openMenuItem(position);
                }
            });
            // A vertical, non-reversed list; setHasFixedSize only tells RecyclerView that item
            // changes do not resize the list itself.
            menuRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            menuRecycler.setHasFixedSize(true);
            menuRecycler.setAdapter(menuAdapter);
        } else {
            menuAdapter.notifyDataSetChanged();
        }
    }

    private void openMenuItem(int position) {
        // event "2" launches an installed app, "4" may open the announcement list, the rest open the web view
        switch (menuList.get(position).getEvent()) {
            case "2":
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launch activity, and the tap then does nothing.
                PackageManager packageManager = getActivity().getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(menuList.get(position).getAndroidPackage());
                if (intent != null) {
                    // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task instead of this
                    // app's task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case "4":
                // Within event "4", function id 2 opens the announcement list with extra
                // "function" = "2", and every other function id opens the item's url in the web
                // view.
                switch (String.valueOf(menuList.get(position).getFunction_id())) {
                    case "2":
                        AnnouncementListActivity_.intent(this).extra("function", "2").start();
                        break;
                    default:
                        WebViewActivity_.intent(getActivity())
                            .extra("url", menuList.get(position).getUrl())
                            .start();
                        break;
                }
                break;
            // Event "3" falls through to default, so it shares the web view path with every
            // unlisted event.
            case "3":
            default:
                WebViewActivity_.intent(getActivity())
                    .extra("url", menuList.get(position).getUrl())
                    .start();
                break;

        }

    }
}
