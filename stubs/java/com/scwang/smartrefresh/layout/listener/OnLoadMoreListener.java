/*
 * Stand-in for SmartRefreshLayout 1.1's com.scwang.smartrefresh.layout.listener.OnLoadMoreListener,
 * written from this app's callers: told when the layout starts loading the next page.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    /** The layout stays loading until finishLoadMore() is called on it. */
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
