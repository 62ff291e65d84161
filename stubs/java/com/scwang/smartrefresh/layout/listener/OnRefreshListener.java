/*
 * Stand-in for SmartRefreshLayout 1.1's com.scwang.smartrefresh.layout.listener.OnRefreshListener,
 * written from this app's callers: told when the layout starts a refresh.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /** The layout stays refreshing until finishRefresh() is called on it. */
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
