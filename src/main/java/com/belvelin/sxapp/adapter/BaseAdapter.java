/*
 * A base for the app's single-layout lists on top of BaseQuickAdapter. Construction attaches the
 * adapter to its RecyclerView and, if asked, installs the empty view. The library then calls
 * convert for each row, which hands the row to the subclass's bind. Rows are held in the app's
 * ViewHolder, created in createBaseViewHolder.
 */
package com.belvelin.sxapp.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelin.sxapp.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * One row layout bound through the app's ViewHolder. The constructor sets the adapter on the
 * given RecyclerView (the caller sets the layout manager and any decoration), so the list shows
 * as soon as data arrives through setNewData or addData. Subclasses fill a row in bind.
 */
public abstract class BaseAdapter<T> extends BaseQuickAdapter<T, ViewHolder> {

    /**
     * Without the empty view.
     */
    public BaseAdapter(int layoutResId, List<T> data, RecyclerView recyclerView) {
        this(layoutResId, data, recyclerView, false);
    }

    /**
     * @param data         kept as the adapter's list; null starts empty
     * @param recyclerView the list this adapter is set on
     * @param useEmpty     true shows R.layout.empty_view in place of the rows while the list is
     *                     empty
     */
    public BaseAdapter(int layoutResId, List<T> data, RecyclerView recyclerView, boolean useEmpty) {
        super(layoutResId, data);
        // Setting the adapter here means that another adapter later set on the same list replaces
        // this one.
        recyclerView.setAdapter(this);
        if (useEmpty) {
            setEmtyView();
        }
    }

    /**
     * Shows the common empty view (暂无数据) while the list is empty; for adapters built without
     * it.
     */
    public void setEmtyView() {
        setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void convert(ViewHolder helper, T item) {
        // convert is the library's per-row hook; subclasses implement bind instead.
        bind(helper, item);
    }

    /**
     * Fills one row from its item.
     */
    public abstract void bind(ViewHolder holder, T item);

    @Override
    protected ViewHolder createBaseViewHolder(View view) {
        // Overridden so that every row gets the app's ViewHolder, the type that bind expects.
        return new ViewHolder(view);
    }

    /**
     * Returns this adapter, so the call can end the expression that builds and assigns it.
     */
    @Override
    public BaseAdapter<T> setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
        return this;
    }
}
