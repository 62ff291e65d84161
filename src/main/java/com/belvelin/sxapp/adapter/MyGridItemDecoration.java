/*
 * Reserves per-cell gaps in a grid list that the base class's lines then fill. getItemOffsets
 * reads the cell's column, span size and row from the GridLayoutManager's SpanSizeLookup, splits
 * the column-line width between neighbours, and leaves a gap under each row, except the last row
 * when showLastLine is off. Any other layout manager is treated as one column.
 */
package com.belvelin.sxapp.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lines of one colour between the cells of a GridLayoutManager list: horizontal lines under each
 * row and vertical lines between the columns, shared out so every column keeps the same width.
 * Built through Builder: new MyGridItemDecoration.Builder(context)
 * .setHorizontalSpan(R.dimen.item_widght).setVerticalSpan(R.dimen.item_widght)
 * .setColorResource(R.color.colorWhite).setShowLastLine(false).build().
 */
public class MyGridItemDecoration extends LineItemDecoration {

    /** Height of the lines between rows. */
    private final int horizontalSpan;
    /** Width of the lines between columns. */
    private final int verticalSpan;

    private MyGridItemDecoration(Builder builder) {
        super(builder);
        this.horizontalSpan = builder.horizontalSpan;
        this.verticalSpan = builder.verticalSpan;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Starting from no gap means an item without an adapter position, such as one being
        // removed, gets none.
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        boolean lastRow = position == state.getItemCount() - 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanCount = grid.getSpanCount();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            // Row indexes are compared, so every cell of the last row loses its bottom line, not
            // only the final item: with 8 items in 3 columns, items 6 and 7 are both in row 2.
            lastRow = lookup.getSpanGroupIndex(position, spanCount)
                    == lookup.getSpanGroupIndex(state.getItemCount() - 1, spanCount);
        }
        // Each cell gives up the same total width: with 2 columns and a 10px line, the left cell
        // keeps 5px on its right and the right cell 5px on its left.
        outRect.left = spanIndex * verticalSpan / spanCount;
        // With 3 columns and a 9px line, column 0 gets left 0 and right 6, column 1 gets 3 and 3,
        // and column 2 gets 6 and 0. Each cell gives up 6px, and each touching right+left pair
        // adds to 9. With a 10px line, integer division gives cells 7, 7 and 6, one pixel apart.
        outRect.right = verticalSpan - (spanIndex + spanSize) * verticalSpan / spanCount;
        // The last row keeps its gap only when showLastLine is set, the same rule the linear
        // decoration uses.
        outRect.bottom = lastRow && !showLastLine ? 0 : horizontalSpan;
    }

    public static class Builder extends LineItemDecoration.Builder<Builder> {
        private int horizontalSpan;
        private int verticalSpan;

        public Builder(Context context) {
            super(context);
        }

        /**
         * Height of the lines between rows, from a dimension resource.
         */
        public Builder setHorizontalSpan(@DimenRes int dimenRes) {
            // getDimensionPixelSize returns whole pixels. A span that is never set stays 0, so no
            // line is drawn in that direction.
            this.horizontalSpan = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        /**
         * Width of the lines between columns, from a dimension resource.
         */
        public Builder setVerticalSpan(@DimenRes int dimenRes) {
            this.verticalSpan = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        @Override
        Builder self() {
            return this;
        }

        public MyGridItemDecoration build() {
            return new MyGridItemDecoration(this);
        }
    }
}
