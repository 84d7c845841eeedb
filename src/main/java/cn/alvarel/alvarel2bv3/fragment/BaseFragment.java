package cn.alvarel.alvarel2bv3.fragment;

import android.app.Fragment;
import android.view.View;

import cn.alvarel.alvarel2bv3.utils.ToastUtils;
import cn.alvarel.alvarel2bv3.widget.MultiStateView;

import com.cjj.MaterialRefreshLayout;

/**
 * Base of the main pages: their state view starts on its content, and tapping its error view
 * loads again through the refresh layout.
 */
public class BaseFragment extends Fragment {

    public void setDefaultViewState(MaterialRefreshLayout refreshLayout, MultiStateView stateView) {
        stateView.setViewState(MultiStateView.ViewState.CONTENT);
    }

    public void setRetryListener(MaterialRefreshLayout refreshLayout, MultiStateView stateView) {
        stateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(v -> {
            stateView.setViewState(MultiStateView.ViewState.LOADING);
            refreshLayout.autoRefresh();
        });
    }

    public void showMessage(View view, String message) {
        ToastUtils.show(view, message);
    }

    public void loadData() {
    }
}
