package com.cjj;

/**
 * Stand-in for the refresh library's listener (not served): a() is told to refresh, b() to load
 * more.
 */
public abstract class MaterialRefreshListener {

    public abstract void a(MaterialRefreshLayout layout);

    public void b(MaterialRefreshLayout layout) {
    }
}
