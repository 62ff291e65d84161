package com.belvelin.sxapp.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lines of one colour between the cells of a GridLayoutManager list: horizontal lines under each
 * row and vertical lines between the columns, shared out so every column keeps the same width.
 * Built through Builder: new MyGridItemDecoration.Builder(context)
 * .setHorizontalSpan(R.dimen.item_widght).setVerticalSpan(R.dimen.item_widght)
 * .setColorResource(R.color.colorWhite).setShowLastLine(false).build().
 */
public class MyGridItemDecoration extends RecyclerView.ItemDecoration {

    /** Height of the lines between rows. */
    private final int horizontalSpan;
    /** Width of the lines between columns. */
    private final int verticalSpan;
    private final boolean showLastLine;
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();

    private MyGridItemDecoration(Builder builder) {
        this.horizontalSpan = builder.horizontalSpan;
        this.verticalSpan = builder.verticalSpan;
        this.showLastLine = builder.showLastLine;
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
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
            lastRow = lookup.getSpanGroupIndex(position, spanCount)
                    == lookup.getSpanGroupIndex(state.getItemCount() - 1, spanCount);
        }
        // Each cell gives up the same total width: with 2 columns and a 10px line, the left cell
        // keeps 5px on its right and the right cell 5px on its left.
        outRect.left = spanIndex * verticalSpan / spanCount;
        outRect.right = verticalSpan - (spanIndex + spanSize) * verticalSpan / spanCount;
        outRect.bottom = lastRow && !showLastLine ? 0 : horizontalSpan;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int dx = Math.round(child.getTranslationX());
            int dy = Math.round(child.getTranslationY());
            parent.getDecoratedBoundsWithMargins(child, bounds);
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // the gaps this cell left beside and under itself
            if (left > bounds.left) {
                c.drawRect(bounds.left + dx, bounds.top + dy, left + dx, bottom + dy, paint);
            }
            if (bounds.right > right) {
                c.drawRect(right + dx, bounds.top + dy, bounds.right + dx, bottom + dy, paint);
            }
            if (bounds.bottom > bottom) {
                c.drawRect(bounds.left + dx, bottom + dy, bounds.right + dx, bounds.bottom + dy, paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private int horizontalSpan;
        private int verticalSpan;
        private int color;
        private boolean showLastLine;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Height of the lines between rows, from a dimension resource.
         */
        public Builder setHorizontalSpan(@DimenRes int dimenRes) {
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

        public Builder setColorResource(@ColorRes int colorRes) {
            this.color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        /**
         * Whether the last row also gets a line under it.
         */
        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public MyGridItemDecoration build() {
            return new MyGridItemDecoration(this);
        }
    }
}
