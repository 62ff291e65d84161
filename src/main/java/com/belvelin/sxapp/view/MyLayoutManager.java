/*
 * Lays out every adapter item in one pass of onLayoutChildren, wrapping lines against the list
 * width, and records the total height. scrollVerticallyBy then shifts all children together,
 * keeping the offset between 0 and content height minus view height. Each item is placed at its
 * line position minus verticalOffset, so the scroll position survives re-layouts. The compute
 * methods give the scrollbar the same two numbers.
 */
package com.belvelin.sxapp.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out like words in a paragraph, for the search word chips: left to right, and on
 * a new line when the next item no longer fits the width; a line is as tall as its tallest item.
 * Every item is laid out (word lists are short), and the list scrolls vertically when the lines
 * are taller than it.
 */
public class MyLayoutManager extends RecyclerView.LayoutManager {

    /** How far the lines are scrolled up, in pixels. */
    private int verticalOffset;
    /** Height of all lines, with the list's top and bottom padding. */
    private int contentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Lets a wrap_content list take the height of its lines.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Existing views go to the scrap, so the pass below can rebind and re-add all of them.
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (count == 0) {
            verticalOffset = 0;
            contentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
            // An item that does not fit starts the next line, unless it is the first on its line.
            if (x + width > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y - verticalOffset, x + width, y + height - verticalOffset);
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
        contentHeight = y + lineHeight + getPaddingBottom();
        // After the list shrinks, the scroll position must not leave space under the last line.
        int maxOffset = Math.max(0, contentHeight - getHeight());
        if (verticalOffset > maxOffset) {
            // Moves the views down by the surplus. For example, an offset of 200 with a new
            // maximum of 50 shifts them down 150 px.
            offsetChildrenVertical(verticalOffset - maxOffset);
            verticalOffset = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        int maxOffset = Math.max(0, contentHeight - getHeight());
        // Clamped to 0..maxOffset. Content 500 high in a 300 px list allows an offset of up to
        // 200, so from 150 a dy of 80 moves only 50.
        int target = Math.max(0, Math.min(maxOffset, verticalOffset + dy));
        int consumed = target - verticalOffset;
        // A positive dy scrolls the content up, so children move by minus consumed. Returning less
        // than dy tells RecyclerView that the edge was reached.
        offsetChildrenVertical(-consumed);
        verticalOffset = target;
        return consumed;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return verticalOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return contentHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }
}
