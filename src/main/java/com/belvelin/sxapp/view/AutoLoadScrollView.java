/*
 * A ScrollView that reports every scroll change to an optional listener. When scrolled to the
 * exact bottom of its first child, it asks an optional load-more listener for more content. Load
 * requests are throttled to at most one per 800 ms and can be switched off with setLoadEnable. It
 * also declines to scroll on its own to bring a focused child into view.
 */
package com.belvelin.sxapp.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class AutoLoadScrollView extends ScrollView {
    private Context mContext;
    /**
     * Gates load-more calls. It stays true until setLoadEnable(false).
     */
    private boolean canLoadMore = true;

    /**
     * Create a new scroll view context and attribute data.
     */
    public AutoLoadScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    /**
     * Create a new scroll view context and attribute data.
     */
    public AutoLoadScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Create a new scroll view context.
     */
    public AutoLoadScrollView(Context context) {
        super(context);
        this.mContext = context;
    }

    public interface ScrollViewListener {
        void onScrollChanged(AutoLoadScrollView scrollView, int x, int y, int oldx, int oldy);
    }


    private ScrollViewListener scrollViewListener = null;
    private AutoLoadRecyclerView.OnLoadMoreListener onLoadMoreListener = null;

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setOnLoadMoreListener(AutoLoadRecyclerView.OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Time of the last accepted bottom hit, 0 until the first one. It is only updated once the 800
     * ms window has passed.
     */
    private long mTimeStampFirst = 0;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
        View view = getChildAt(0);
        // The bottom is reached when the child's height equals scroll offset plus view height, for
        // example 2000 = 1200 + 800. The check is exact equality.
        if (view.getMeasuredHeight() == getScrollY() + getHeight()) {
            //加载更多
            long now = System.currentTimeMillis();
            // The timestamp is updated even while loading is disabled, so re-enabling within 800
            // ms of a bottom hit still has to wait.
            if (mTimeStampFirst == 0 || (now - mTimeStampFirst) > 800) {
                mTimeStampFirst = now;
                if (canLoadMore) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }

                }
            }
        }
    }

    public void setLoadEnable(boolean isLoadEnable) {
        this.canLoadMore = isLoadEnable;
    }


    /**
     * Returning 0 stops the ScrollView from scrolling to show a child that takes focus.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
