/*
 * Shows a pull-to-refresh list of menu entries, grouped into sections, that it fetches from the
 * server and turns into navigation on tap. onActivityCreated prepares the list, installs the
 * adapter and schedules an automatic refresh, whose listener starts loadMenu and loadGradeClass
 * together. On success, loadMenu flattens the groups into menuItems, flags the first entry of each
 * group, caches the list and notifies the adapter; loadGradeClass only stores its result in
 * gradeClassModel for the class-management entry. handleMenuClick picks a target from the entry's
 * event code and, for codes 3 and 4, its function id, falling back to WebViewActivity_ with the
 * entry's url.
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
import cn.alvarel.alvarel2bv3.activity.AnnouncementListActivity_;
import cn.alvarel.alvarel2bv3.activity.CeYanActivity_;
import cn.alvarel.alvarel2bv3.activity.ChengZhangJiLuActivity_;
import cn.alvarel.alvarel2bv3.activity.DaoXueCenterActivity_;
import cn.alvarel.alvarel2bv3.activity.GradeClassActivity_;
import cn.alvarel.alvarel2bv3.activity.HuodongIndexActivity_;
import cn.alvarel.alvarel2bv3.activity.KaoShiActivity_;
import cn.alvarel.alvarel2bv3.activity.KeChengBiaoActivity_;
import cn.alvarel.alvarel2bv3.activity.KeTangLianXiActivity_;
import cn.alvarel.alvarel2bv3.activity.KeTangRecordActivity_;
import cn.alvarel.alvarel2bv3.activity.KetangFenxiActivity_;
import cn.alvarel.alvarel2bv3.activity.LianXiEnterActivity_;
import cn.alvarel.alvarel2bv3.activity.PingJiaIndexActivity_;
import cn.alvarel.alvarel2bv3.activity.StuQingJiaIndexActivity_;
import cn.alvarel.alvarel2bv3.activity.WebViewActivity_;
import cn.alvarel.alvarel2bv3.activity.YueJuanXiTongActivity_;
import cn.alvarel.alvarel2bv3.adapter.BaseAdapter;
import cn.alvarel.alvarel2bv3.adapter.listener.OnItemClickListener;
import cn.alvarel.alvarel2bv3.adapter.holder.BaseViewHolder;
import cn.alvarel.alvarel2bv3.response.BaseModel;
import cn.alvarel.alvarel2bv3.response.FeatureMenuModel;
import cn.alvarel.alvarel2bv3.response.GradeClassModel;
import cn.alvarel.alvarel2bv3.response.NormalCallBack;
import cn.alvarel.alvarel2bv3.utils.ApiRequest;
import cn.alvarel.alvarel2bv3.utils.CacheUtils;
import cn.alvarel.alvarel2bv3.utils.ToastUtils;
import cn.alvarel.alvarel2bv3.widget.IconTextView;
import cn.alvarel.alvarel2bv3.widget.MultiStateView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Binds the fragment_feature layout. The view fields below are assigned from it in
 * FeatureFragment_ when the view is created, so they are null before that and again after
 * onDestroyView.
 */
@EFragment(R.layout.fragment_feature)
public class FeatureFragment extends BaseFragment {

    public static final String TAG = "FeatureFragment";
    @ViewById(R.id.multiStateView)
    MultiStateView stateView;
    @ViewById(R.id.mNavigationRefresh)
    MaterialRefreshLayout refreshLayout;
    @ViewById(R.id.rlvXueYeMenu)
    RecyclerView menuRecyclerView;
    @ViewById(R.id.index_top_add)
    IconTextView addButton;
    @ViewById(R.id.index_top_title)
    TextView titleView;
    /**
     * Created once by setupMenuList while the RecyclerView has no adapter, and kept so that later
     * loads can call notifyDataSetChanged on it.
     */
    private BaseAdapter adapter;

    /**
     * Flat list of every entry in server order. The adapter binds row n from index n, and the
     * click listener passes that same n to handleMenuClick, so both read the same list.
     */
    private List<FeatureMenuModel.MenuBean.ListBean> menuItems;
    /**
     * Holds the last successful grade-class response. A failed or empty request leaves the
     * previous value in place.
     */
    private GradeClassModel gradeClassModel;

    /**
     * Returns FeatureFragment_, the subclass that assigns the view fields, with an empty argument
     * bundle.
     */
    public static FeatureFragment_ newInstance() {
        FeatureFragment_ fragment = new FeatureFragment_();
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

        setDefaultViewState(refreshLayout, stateView);
        setRetryListener(refreshLayout, stateView);
        // The instance can outlive its view. Keeping an existing list lets a rebuilt view show the
        // previous entries until the refresh completes.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }

        // A fresh non-null model, so handleMenuClick can call getList() on it even before
        // loadGradeClass has answered.
        gradeClassModel = new GradeClassModel();
        titleView.setText(getResources().getString(R.string.index_feature));
        // INVISIBLE hides the button but, unlike GONE, keeps its space in the title bar.
        addButton.setVisibility(View.INVISIBLE);
        // Called before any data arrives so that the adapter exists; the later call from
        // handleMenu then only notifies it.
        setupMenuList();
        setupRefresh();

    }

    private void setupRefresh() {
        // autoRefresh runs half a second later. By then the listener set below is registered, and
        // that listener is what loads the data.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 500);
        // Only pull-down refresh is offered; there is no paging.
        refreshLayout.setLoadMore(false);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The two requests run independently and can finish in either order. Only the menu
                // request ends the refresh indicator, in its onAfter.
                loadMenu();
                loadGradeClass();
            }
        });
    }

    private void loadGradeClass() {
        // Failure and no-data are ignored. gradeClassModel keeps its previous value, and this
        // request never touches the state view or the refresh indicator.
        ApiRequest
                .newRequest(getActivity(), "", "school_public/grade_class_power_merge")
                .with(this)
                .addHeader("k12av", "1.1")
                .build()
                .execute(new NormalCallBack<BaseModel<GradeClassModel>>() {

                    @Override
                    public void onSuccess(BaseModel<GradeClassModel> body) {
                        handleGradeClass(body);
                    }

                    @Override
                    public void onFail(ws_ret error) {

                    }

                    @Override
                    public void onNoData(ws_ret error) {

                    }
                });

    }

    /**
     * Replaces the model with whatever data the response carries; the class-management click is
     * where it is read.
     */
    public void handleGradeClass(BaseModel<GradeClassModel> body) {
        gradeClassModel = body.getData();
    }

    private void loadMenu() {

        // Success goes to handleMenu, and failure shows the error state with the server message.
        // No-data changes nothing, so the old entries stay. onAfter stops the refresh spinner and
        // keeps load-more off.
        ApiRequest.newRequest(getActivity(), "/mockjsdata/", "school_public/2b_app_teach_menu_v5_1")
                .with(this)
                .addHeader("k12av", "1.1")
                .build()
                .execute(new NormalCallBack<BaseModel<FeatureMenuModel>>() {

                    @Override
                    public void onSuccess(BaseModel<FeatureMenuModel> body) {

                        handleMenu(body);
                    }

                    @Override
                    public void onFail(ws_ret error) {
                        refreshLayout.finishRefreshLoadMore();
                        stateView.setViewState(MultiStateView.ViewState.ERROR);
                        ToastUtils.show(menuRecyclerView, error.getMsg());

                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        refreshLayout.finishRefresh();
                        refreshLayout.setLoadMore(false);
                    }

                    @Override
                    public void onNoData(ws_ret error) {


                    }
                });
    }

    // 展开菜单分组，每组第一项标记为组头，并缓存列表
    public void handleMenu(BaseModel<FeatureMenuModel> body) {

        // Content state is set before the emptiness check, so even an empty menu replaces an error
        // view while the previous entries stay listed.
        if (stateView.getViewState() != MultiStateView.ViewState.CONTENT) {
            stateView.setViewState(MultiStateView.ViewState.CONTENT);
        }
        List<FeatureMenuModel.MenuBean> list = body.getData().getMenu();
        // An empty menu leaves menuItems, the cache and the adapter as they were.
        if (!list.isEmpty()) {
            // Cleared in place rather than replaced, because the adapter reads this very list
            // object.
            menuItems.clear();
            for (int i = 0; i < list.size(); i++) {
                // Example: groups [A1, A2] and [B1] give menuItems A1, A2, B1, with A1 and B1
                // flagged as headers. A group with no entries adds nothing and no header.
                for (int k = 0; k < list.get(i).getList().size(); k++) {
                    if (k == 0) {
                        list.get(i).getList().get(k).setHeader(true);
                    }
                    menuItems.add(list.get(i).getList().get(k));
                }
            }
            // Saved after the header flags are set, so the cached entries carry them too.
            CacheUtils.saveList(getActivity(), "feature_list_v5", menuItems);
            // The adapter already exists at this point, so this call only notifies it.
            setupMenuList();
        }
    }

    private void setupMenuList() {
        // The adapter is created once per view and later loads only notify it. It reads menuItems
        // directly, so that list object must never be replaced, only cleared and refilled.
        if (menuRecyclerView.getAdapter() == null) {
            adapter = new BaseAdapter() {

                @Override
                public void bindItem(BaseViewHolder holder, int position) {
                    IconTextView iconView = (IconTextView) holder.getView(R.id.menu_icon);
                    TextView nameView = (TextView) holder.getView(R.id.menu_name);
                    View divider = holder.getView(R.id.divider);
                    // The icon field is taken as hex digits and rendered as an HTML character
                    // reference, for example e6a1 becomes &#xe6a1;.
                    iconView.setText(Html.fromHtml("&#x" + menuItems.get(position).getIcon() + ";"));
                    // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                    // IllegalArgumentException on anything it cannot parse, so the colour field
                    // must hold such a value.
                    int colour = Color.parseColor(menuItems.get(position).getColour());
                    iconView.setTextColor(colour);
                    // Both branches are needed because a recycled row keeps the divider state of
                    // the entry it showed before.
                    if (menuItems.get(position).isHeader()) {
                        divider.setVisibility(View.VISIBLE);
                    } else {
                        divider.setVisibility(View.GONE);
                    }
                    nameView.setText(menuItems.get(position).getName());
                }

                @Override
                public int getItemCount() {
                    // Reads the live list size, so clearing and refilling menuItems and then
                    // notifying shows the new count.
                    return menuItems.size();
                }

                @Override
                public int getLayoutId(int viewType) {
                    return R.layout.item_feature_index;
                }
            };

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    handleMenuClick(position);
                }
            });
            menuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // Tells the RecyclerView that adapter changes never alter its own size, so updates
            // need no full relayout of it.
            menuRecyclerView.setHasFixedSize(true);
            menuRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void handleMenuClick(int position) {
        // A switch on a String throws NullPointerException when the event is null, so every entry
        // needs one. Event 2 launches another installed package, 3 and 4 branch further on
        // function_id, and anything else opens the entry's url in WebViewActivity_.
        switch (menuItems.get(position).getEvent()) {
            case "2":
                // This is null when the package is not installed. The parameter string is still
                // parsed before that check.
                Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(menuItems.get(position).getAndroid_package());
                // package_parameter is parsed by position: the first and last characters are
                // dropped, then the rest is split on commas. For {"a":"1","b":"2"} this gives
                // "a":"1" and "b":"2". A value that itself contains a comma is split in two, and a
                // string of two characters or fewer, such as "" or {}, gives no parameters.
                List<String> paraList = menuItems.get(position).getPackage_parameter().length() <= 2 ? new ArrayList<String>() : Arrays.asList(menuItems.get(position).getPackage_parameter().substring(1, menuItems.get(position).getPackage_parameter().length() - 1).split(","));
                if (intent != null) {
                    for (int k = 0; k < paraList.size(); k++) {
                        String para = paraList.get(k);
                        // Each piece must be a quoted name, a colon and a quoted value, with no
                        // spaces. For "a":"1" the colon is at index 3, so the name is substring(1,
                        // 2) = a and the value is substring(5, 6) = 1. Every value goes in as a
                        // String extra.
                        String paraName = para.substring(1, para.indexOf(":") - 1);
                        String paraValue = para.substring(para.indexOf(":") + 2, para.length() - 1);
                        intent.putExtra(paraName, paraValue);
                    }
                    // setFlags replaces any flags already on the launch intent with this one, so
                    // the other app starts in a task of its own.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    // Shown when the package manager gives no launch intent for the package;
                    // nothing is started.
                    ToastUtils.show(menuRecyclerView, "请先下载应用" + menuItems.get(position).getName());
                }
                break;
            case "3":
                // function_id is turned into a String, so the cases match on its text.
                switch (String.valueOf(menuItems.get(position).getFunction_id())) {
                    case "34"://课表
                        // This entry ignores its own url and always opens the fixed schedule path.
                        KeChengBiaoActivity_.intent(getActivity()).extra("url", "app/schedule/app_schedule/index").start();
                        break;
                    case "27":
                        String url;
                        // A url starting with http, which includes https, is used as it is. Any
                        // other value is treated as a path and appended to a fixed base address,
                        // so news/list becomes that base followed by news/list.
                        if (menuItems.get(position).getUrl().startsWith("http")) {
                            url = menuItems.get(position).getUrl();
                        } else {
                            url = "http://b.portal.example/" + menuItems.get(position).getUrl();
                        }
                        WebViewActivity_
                                .intent(getActivity())
                                .extra("url", url)
                                .start();
                        break;
                    default:
                        // Other function ids under event 3 pass their url unchanged, without the
                        // prefixing done for 27.
                        WebViewActivity_
                                .intent(getActivity())
                                .extra("url", menuItems.get(position).getUrl())
                                .start();
                        break;
                }

                break;
            case "4":
                switch (String.valueOf(menuItems.get(position).getFunction_id())) {
                    case "1":
                        AnnouncementListActivity_//公告
                                .intent(getActivity())
                                .extra("function", "1")
                                .start();
                        break;
                    case "19":
                        StuQingJiaIndexActivity_.intent(getActivity()).start();//学生请假
                        break;
                    case "7"://活动
                        // The type extra is sent as an int here (2, and 1 for id 6), while id 20
                        // sends its type as a String.
                        HuodongIndexActivity_
                                .intent(getActivity())
                                .extra("type", 2)
                                .start();
                        break;

                    case "21"://班级管理
                        // A null list means there is no usable grade-class data, so a message is
                        // shown and nothing opens. Here return works like break, because nothing
                        // follows the switch.
                        if (gradeClassModel.getList() == null) {
                            showMessage(menuRecyclerView, "暂无数据");
                            return;
                        }
                        GradeClassActivity_
                                .intent(getActivity())
                                .extra("data", gradeClassModel)
                                .start();
                        break;
                    case "22"://成长记录
                        ChengZhangJiLuActivity_
                                .intent(getActivity())
                                .extra("from_type", "1")
                                .start();
                        break;
                    case "20"://评价
                        PingJiaIndexActivity_
                                .intent(getActivity())
                                .extra("type", "3")
                                .start();
                        break;
                    case "6":
                        HuodongIndexActivity_
                                .intent(getActivity())
                                .extra("type", 1)
                                .start();
                        break;

                    case "10":
                        LianXiEnterActivity_
                                .intent(getActivity())
                                .start();
                        break;
                    case "11"://考试系统
                        // These two screens receive the url under the key URL in capitals, not
                        // under the url key used elsewhere.
                        KaoShiActivity_
                                .intent(getActivity())
                                .extra("URL", menuItems.get(position).getUrl())
                                .start();
                        break;
                    case "30"://测验
                        CeYanActivity_
                                .intent(getActivity())
                                .extra("URL", menuItems.get(position).getUrl())
                                .start();
                        break;
                    case "13"://导学中心
                        DaoXueCenterActivity_
                                .intent(getActivity())
                                .start();
                        break;
                    case "24"://课堂记录
                        KeTangRecordActivity_
                                .intent(getActivity())
                                .start();
                        break;
                    case "46"://课堂练习
                        KeTangLianXiActivity_
                                .intent(getActivity())
                                .start();
                        break;
                    case "18"://阅卷系统
                        YueJuanXiTongActivity_
                                .intent(getActivity())
                                .start();
                        break;
                    case "62"://课堂分析
                        KetangFenxiActivity_
                                .intent(getActivity())
                                .start();
                        break;
                    // Unknown function ids under event 4 fall back to opening the entry's url in
                    // WebViewActivity_.
                    default:
                        WebViewActivity_
                                .intent(getActivity())
                                .extra("url", menuItems.get(position).getUrl())
                                .start();
                        break;
                }

                break;
            // Any event other than 2, 3 or 4 opens the entry's url.
            default:
                WebViewActivity_
                        .intent(getActivity())
                        .extra("url", menuItems.get(position).getUrl())
                        .start();
        }

    }
}
