package com.cjj;

/**
 * Stand-in for the refresh library's listener (not served): onRefresh() is told to refresh,
 * onRefreshLoadMore() to load more.
 */
public abstract class MaterialRefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout layout);

    public void onRefreshLoadMore(MaterialRefreshLayout layout) {
    }
}
