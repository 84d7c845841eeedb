package cn.alvarel.alvarel2bv3;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.utils.ToastUtils;

/**
 * Base of every screen. A screen's layout includes all_topbar; once the content is set, the top
 * bar's left view goes back and its right view calls menuClick.
 */
public class BaseActivity extends FragmentActivity {

    private ProgressDialog loadingDialog;

    /**
     * Runs after every setContentView, so the top bar listeners are bound again whenever the
     * content is replaced. Layouts without the top bar views are skipped by the null checks.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View left = findViewById(R.id.topbar_left_icon);
        if (left != null) {
            left.setOnClickListener(v -> finish());
        }
        View right = findViewById(R.id.topbar_right_icon);
        if (right != null) {
            right.setOnClickListener(this::menuClick);
        }
    }

    public TextView getTopBarLeftView() {
        return findViewById(R.id.topbar_left_icon);
    }

    public TextView getTopBarTitleView() {
        return findViewById(R.id.topbar_center_title);
    }

    public TextView getTopBarRightView() {
        return findViewById(R.id.topbar_right_icon);
    }

    /**
     * The layout must include the top bar's title view. Without it, this throws a
     * NullPointerException.
     */
    public void setTopBarTitle(String title) {
        getTopBarTitleView().setText(title);
    }

    /**
     * Making the right view visible is part of setting its text, so a hidden right view appears as
     * soon as text is given.
     */
    public void setTopBarRightText(String text) {
        getTopBarRightView().setText(text);
        getTopBarRightView().setVisibility(View.VISIBLE);
    }

    public void setLeftText(String text) {
        getTopBarLeftView().setText(text);
    }

    /**
     * The top bar's right view was tapped.
     */
    public void menuClick(View view) {
    }

    /**
     * Loads the screen's data; screens that load override it.
     */
    public void loadData() {
    }

    public void showLoading() {
        showLoading("加载中...");
    }

    /**
     * The dialog is built once and then reused. It can't be cancelled, so only hideLoading closes
     * it.
     */
    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is not showing.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showMessage(View view, String message) {
        ToastUtils.show(view, message);
    }
}
