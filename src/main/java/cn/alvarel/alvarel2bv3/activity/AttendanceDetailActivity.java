/*
 * Shows one class's attendance for one sign-in session as three tabs: arrived, late and absent.
 * initViews reads the class, date and session from the intent and requests that day's details. On
 * success selectBySignId picks the session whose sign_id matches. setupPager then splits its sign
 * list by status into three fragments and attaches them to the ViewPager and TabLayout. stateView
 * shows content, empty or error depending on the outcome.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.jiang.com.library.ws_ret;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.fragment.AttendanceDetailFragment;
import cn.alvarel.alvarel2bv3.fragment.MyFragmentPagerAdapter;
import cn.alvarel.alvarel2bv3.response.BaseModel;
import cn.alvarel.alvarel2bv3.response.DayDetailModel;
import cn.alvarel.alvarel2bv3.response.NormalCallBack;
import cn.alvarel.alvarel2bv3.utils.ApiRequest;
import cn.alvarel.alvarel2bv3.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_attendance_detail)
public class AttendanceDetailActivity extends BaseActivity {

    @ViewById(R.id.tabLayout)
    TabLayout tabLayout;

    @ViewById(R.id.viewpager)
    ViewPager viewPager;

    @ViewById(R.id.msv_status_view)
    MultiStateView stateView;

    /**
     * The session chosen from the response; it stays null until a list entry matches signId.
     */
    private DayDetailModel.ListBean selectedBean;

    /**
     * Made on the first successful load; setupPager uses its null state to tell the first call
     * from later ones.
     */
    private MyFragmentPagerAdapter pagerAdapter;

    private String classId;
    private String date;
    private String signIdTime;
    private int signId;
    /**
     * fragments and titles are index-aligned: entry i of titles labels the tab of entry i of
     * fragments.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Filled by buildFragments from the selected session's sign list, one list per tab.
     */
    private List<DayDetailModel.ListBean.SignListBean> arrivedList = new ArrayList<>();
    private List<DayDetailModel.ListBean.SignListBean> lateList = new ArrayList<>();
    private List<DayDetailModel.ListBean.SignListBean> absentList = new ArrayList<>();


    @AfterViews
    void initViews() {
        // class_id and date go into the request; sign_id_time is only used in the title.
        classId = getIntent().getStringExtra("class_id");
        signIdTime = getIntent().getStringExtra("sign_id_time");
        date = getIntent().getStringExtra("date");
        // Defaults to 0 when the caller sends no sign_id, which is then matched against each
        // entry's sign_id.
        signId = getIntent().getIntExtra("sign_id", 0);
        // The tab character separates the session label from the title text.
        setTopBarTitle(signIdTime + "\t考勤详情");
        requestDetails();
    }

    private void requestDetails() {

        showLoading("请稍后...");
        // The day's details for this class and date; the header and both params go with every
        // call.
        ApiRequest.newRequest(this, "28/", "classcard/attendance_sheet/day_details")
                .with(this)
                .addHeader("k12av", "1.1")
                .addParams("class_id", classId)
                .addParams("date", date)
                .build().execute(new NormalCallBack<BaseModel<DayDetailModel>>() {

            @Override
            public void onSuccess(BaseModel<DayDetailModel> model) {
                stateView.setViewState(MultiStateView.ViewState.CONTENT);
                // The last list entry whose sign_id matches wins. With no match selectedBean stays
                // null and the empty state shows.
                selectBySignId(model);
            }

            @Override
            public void onAfter() {
                // The failure and empty handlers set their own states; only success shows the
                // content.
                super.onAfter();
                hideLoading();
            }

            @Override
            public void onFail(ws_ret wsRet) {
                stateView.setViewState(MultiStateView.ViewState.ERROR);
            }

            @Override
            public void onNoData(ws_ret wsRet) {
                super.onNoData(wsRet);
                stateView.setViewState(MultiStateView.ViewState.EMPTY);
            }

            public void selectBySignId(BaseModel<DayDetailModel> model) {
                for (DayDetailModel.ListBean bean : model.getData().getList()) {
                    if (bean.getSign_id() == signId) {
                        selectedBean = bean;
                    }
                }
                if (selectedBean == null) {
                    stateView.setViewState(MultiStateView.ViewState.EMPTY);
                    return;
                }
                setupPager();
            }
        });

    }

    private void setupPager() {
        // First load: the adapter is made, filled and attached. Later calls reattach the adapter
        // that already exists.
        if (pagerAdapter == null) {
            pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
            buildFragments();
            // A limit of 3 covers all three tabs, so none of the fragments is dropped when the
            // user swipes.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setCurrentItem(0);
            viewPager.setAdapter(pagerAdapter);
            // Called after setAdapter so the tabs are built from the adapter's pages.
            tabLayout.setupWithViewPager(viewPager);
        } else {
            viewPager.setAdapter(pagerAdapter);
        }
    }

    private void buildFragments() {
        titles.clear();
        fragments.clear();
        // Sorts entries by sign_in: 1 arrived, 0 absent, 2 late. Any other value lands in no tab.
        for (DayDetailModel.ListBean.SignListBean bean : selectedBean.getSign_list()) {
            if (bean.getSign_in() == 1) {
                arrivedList.add(bean);
            }
            if (bean.getSign_in() == 0) {
                absentList.add(bean);
            }
            if (bean.getSign_in() == 2) {
                lateList.add(bean);
            }
        }
        // Tab order is arrived, late, absent, each with its count. For sign_in values 1, 2, 0, 1
        // the titles read "已到\t2", "迟到\t1", "未到\t1".
        titles.add("已到" + "\t" + arrivedList.size());
        AttendanceDetailFragment fragment = AttendanceDetailFragment.newInstance(arrivedList);
        fragments.add(fragment);

        titles.add("迟到" + "\t" + lateList.size());
        fragment = AttendanceDetailFragment.newInstance(lateList);
        fragments.add(fragment);

        titles.add("未到" + "\t" + absentList.size());
        fragment = AttendanceDetailFragment.newInstance(absentList);
        fragments.add(fragment);
        // The adapter receives the filled lists only here, after all three tabs have been added.
        pagerAdapter.setFragments(fragments);
        pagerAdapter.setTitles(titles);
    }
}
