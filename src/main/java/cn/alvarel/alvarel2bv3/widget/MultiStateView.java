/*
 * Lays error, empty and loading views over the one child inflated from XML, and shows only the
 * view that belongs to the current state. The extra views are built in the constructor but added
 * only in onFinishInflate, once the XML child exists. A state set before that point is stored and
 * applied there.
 */
package cn.alvarel.alvarel2bv3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows one of its states: the content (its child in the layout), an error view that can be
 * tapped to retry, an empty view or a loading spinner.
 */
public class MultiStateView extends FrameLayout {

    public enum ViewState {
        CONTENT, ERROR, EMPTY, LOADING
    }

    private final View errorView;
    private final View emptyView;
    private final View loadingView;
    private View contentView;
    private ViewState viewState = ViewState.CONTENT;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        errorView = message(context, "加载失败，点击重试");
        emptyView = message(context, "暂无数据");
        loadingView = new ProgressBar(context);
    }

    private static TextView message(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is taken to be child 0, so it must be the first child in the layout. With no
        // child it stays null and the CONTENT state shows nothing.
        contentView = getChildAt(0);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setViewState(viewState);
    }

    public ViewState getViewState() {
        return viewState;
    }

    public void setViewState(ViewState state) {
        viewState = state;
        for (ViewState each : ViewState.values()) {
            View view = getView(each);
            if (view != null) {
                // A null view, such as the content before inflation finishes, is skipped rather
                // than failing.
                view.setVisibility(each == state ? VISIBLE : GONE);
            }
        }
    }

    public View getView(ViewState state) {
        switch (state) {
            case ERROR:
                return errorView;
            case EMPTY:
                return emptyView;
            case LOADING:
                return loadingView;
            // Covers CONTENT. It returns the content view, which is null until onFinishInflate
            // runs.
            default:
                return contentView;
        }
    }
}
