/*
 * Stand-in for SmartRefreshLayout 1.1's com.scwang.smartrefresh.layout.SmartRefreshLayout, written
 * from this app's callers (the list screens and their _ViewBinding classes): a vertical
 * LinearLayout that holds its content and keeps the refreshing / loading state. A refresh starts
 * when the content, already at its top, is pulled down far enough, or through autoRefresh(); a
 * load-more when the content, already at its end, is pulled up far enough, or through
 * autoLoadMore(). Each calls its listener once and stays running until finishRefresh() /
 * finishLoadMore(). No header or footer is drawn: the pulled content just follows the finger.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Children are laid out as in a vertical LinearLayout. SmartRefreshLayout instead sizes its
 * content to fill itself and places header and footer views beyond it.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    /** How far (dp) the content must follow a pull before letting go starts a refresh or load. */
    private static final int TRIGGER_DP = 60;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private final int touchSlop;
    private final int triggerDistance;
    private float downX;
    private float downY;
    /** +1 while pulling down for a refresh, -1 while pulling up for a load, 0 otherwise. */
    private int pullDirection;
    private float pullOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (TRIGGER_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // The refresh ends at once here. SmartRefreshLayout waits a short moment and animates its
        // header closed first.
        refreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshListener == null || refreshing || loading) {
            return false;
        }
        refreshing = true;
        // The listener runs at once, before autoRefresh returns. SmartRefreshLayout first animates
        // its header open, so its onRefresh comes later.
        refreshListener.onRefresh(this);
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!enableLoadMore || loadMoreListener == null || refreshing || loading) {
            return false;
        }
        loading = true;
        loadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pullDirection = 0;
                pullOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(ev.getX() - downX) || refreshing || loading) {
                    break;
                }
                if (dy > 0 && enableRefresh && !canScrollAt(this, downX, downY, -1)) {
                    pullDirection = 1;
                } else if (dy < 0 && enableLoadMore && !canScrollAt(this, downX, downY, 1)) {
                    pullDirection = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pullDirection = 0;
                break;
        }
        return pullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // no child took the touch: follow it only if a pull could come of it
                downX = ev.getX();
                downY = ev.getY();
                pullDirection = 0;
                pullOffset = 0;
                return (enableRefresh || enableLoadMore) && !refreshing && !loading;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (pullDirection == 0 && Math.abs(dy) > touchSlop && !refreshing && !loading) {
                    if (dy > 0 && enableRefresh && !canScrollAt(this, downX, downY, -1)) {
                        pullDirection = 1;
                    } else if (dy < 0 && enableLoadMore && !canScrollAt(this, downX, downY, 1)) {
                        pullDirection = -1;
                    }
                }
                if (pullDirection != 0) {
                    // the content follows at half the finger's speed, and only in the pull's direction
                    pullOffset = pullDirection > 0 ? Math.max(0f, dy / 2f) : Math.min(0f, dy / 2f);
                    moveContent(pullOffset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                int direction = pullDirection;
                boolean farEnough = Math.abs(pullOffset) >= triggerDistance;
                pullDirection = 0;
                pullOffset = 0;
                moveContent(0f);
                if (released && farEnough) {
                    if (direction > 0) {
                        autoRefresh();
                    } else if (direction < 0) {
                        autoLoadMore();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void moveContent(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    /**
     * Whether some view under the point (x, y) of parent's coordinates can still scroll in
     * direction (-1 up, +1 down), so that the drag belongs to it rather than to a pull.
     */
    private static boolean canScrollAt(ViewGroup parent, float x, float y, int direction) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            float localX = x + parent.getScrollX() - child.getLeft() - child.getTranslationX();
            float localY = y + parent.getScrollY() - child.getTop() - child.getTranslationY();
            if (localX < 0 || localY < 0 || localX >= child.getWidth() || localY >= child.getHeight()) {
                continue;
            }
            if (child.canScrollVertically(direction)) {
                return true;
            }
            if (child instanceof ViewGroup && canScrollAt((ViewGroup) child, localX, localY, direction)) {
                return true;
            }
        }
        return false;
    }
}
