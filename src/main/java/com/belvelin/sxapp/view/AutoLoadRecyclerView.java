/*
 * A RecyclerView that installs a vertical LinearLayoutManager in every constructor. It calls a
 * registered load-more listener when a downward scroll leaves it unable to scroll further down.
 * The listener is read at each scroll event, so it can be set or replaced at any time.
 */
package com.belvelin.sxapp.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoLoadRecyclerView extends RecyclerView {
    private OnScrollListener onScrollListener;
    private OnLoadMoreListener onLoadMoreListener;

    public AutoLoadRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors. A layout manager set later by a caller replaces this one,
     * but the scroll listener added here stays attached.
     */
    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context));

        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) returning false means the list is at its bottom.
                // Requiring dy > 0 keeps upward scrolls and dy-0 layout callbacks from firing.
                if (!recyclerView.canScrollVertically(1) && dy>0){
                    if (onLoadMoreListener != null) {
                        // 加载更多
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }

        });

    }



    /**
     * Stores a listener of this class's own OnScrollListener type, not RecyclerView's, so it does
     * not affect the listener added in init.
     */
    public void setOnScrollListener(AutoLoadRecyclerView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }



    public interface OnScrollListener {
        void onScroll(int dy);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
