/*
 * Stand-in for SmartRefreshLayout 1.1's com.scwang.smartrefresh.layout.api.RefreshLayout, written
 * from this app's callers: the layout as its listeners see it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Ends the running refresh. */
    RefreshLayout finishRefresh();

    /** Ends the running load-more. */
    RefreshLayout finishLoadMore();

    /** Starts a refresh as a pull would; false when refresh is off, has no listener or something is running. */
    boolean autoRefresh();

    /** Starts a load-more as a pull-up would; false when load-more is off, has no listener or something is running. */
    boolean autoLoadMore();

    boolean isRefreshing();

    boolean isLoading();
}
