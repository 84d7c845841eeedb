package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for the refresh library's pull-to-refresh container (not served). autoRefresh() starts
 * a refresh: the spinner shows and the listener's onRefresh() is called; pulling down while the
 * content is at its top does the same. finishRefresh() ends the refresh, finishRefreshLoadMore()
 * ends a load-more.
 */
public class MaterialRefreshLayout extends FrameLayout {

    private final ProgressBar spinner;
    private MaterialRefreshListener listener;
    private boolean refreshing;
    private float downY;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinner = new ProgressBar(context);
        spinner.setVisibility(GONE);
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        params.topMargin = size / 3;
        addView(spinner, params);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    /** Load-more is not offered by this stand-in: every caller turns it off. */
    public void setLoadMore(boolean loadMore) {
    }

    /** Starts a refresh. */
    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        spinner.bringToFront();
        spinner.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /** Ends a load-more. */
    public void finishRefreshLoadMore() {
        spinner.setVisibility(refreshing ? VISIBLE : GONE);
    }

    /** Ends the refresh. */
    public void finishRefresh() {
        refreshing = false;
        spinner.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && isPull(event) && !canScrollUp(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && isPull(event)) {
            autoRefresh();
        }
        return true;
    }

    private boolean isPull(MotionEvent event) {
        return event.getY() - downY > 64 * getResources().getDisplayMetrics().density;
    }

    private static boolean canScrollUp(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == VISIBLE && canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
