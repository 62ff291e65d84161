/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2's com.chad.library.adapter.base.entity.MultiItemEntity,
 * written from this app's callers (bean.QuotesDetailBean): a row that tells a multi-type adapter
 * which layout it takes.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /** The view type of this row; BaseMultiItemQuickAdapter maps it to a layout. */
    int getItemType();
}
