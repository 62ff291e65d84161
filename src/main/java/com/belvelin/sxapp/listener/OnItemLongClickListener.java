package com.belvelin.sxapp.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView条目长按监听
 */

public interface OnItemLongClickListener {
    /**
     * RecyclerView的Item的长按事件监听
     */
    void onItemLongClick(RecyclerView.ViewHolder viewHolder, int layoutPosition, View view);
}
