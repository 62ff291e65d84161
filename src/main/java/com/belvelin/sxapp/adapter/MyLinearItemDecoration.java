package com.belvelin.sxapp.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of one colour after every row of a LinearLayoutManager list (below each row, or to its
 * right in a horizontal list), built through Builder:
 * new MyLinearItemDecoration.Builder(context).setSpan(2f).setColorResource(R.color.color_cc)
 * .setShowLastLine(true).build().
 */
public class MyLinearItemDecoration extends RecyclerView.ItemDecoration {

    private final int span;
    private final boolean showLastLine;
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();

    private MyLinearItemDecoration(Builder builder) {
        this.span = Math.round(builder.span);
        this.showLastLine = builder.showLastLine;
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, 0);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The last row gets its line only when showLastLine is set.
        if (position == state.getItemCount() - 1 && !showLastLine) {
            return;
        }
        if (isHorizontal(parent)) {
            outRect.right = span;
        } else {
            outRect.bottom = span;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (span <= 0) {
            return;
        }
        boolean horizontal = isHorizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int dx = Math.round(child.getTranslationX());
            int dy = Math.round(child.getTranslationY());
            // The line fills the space getItemOffsets left after the row (nothing for a last row
            // without its line).
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (horizontal) {
                int left = child.getRight() + params.rightMargin;
                if (bounds.right > left) {
                    c.drawRect(left + dx, bounds.top + dy, bounds.right + dx, bounds.bottom + dy, paint);
                }
            } else {
                int top = child.getBottom() + params.bottomMargin;
                if (bounds.bottom > top) {
                    c.drawRect(bounds.left + dx, top + dy, bounds.right + dx, bounds.bottom + dy, paint);
                }
            }
        }
    }

    private static boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
    }

    public static class Builder {
        private final Context context;
        private float span;
        private int color;
        private boolean showLastLine;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The line's thickness in pixels.
         */
        public Builder setSpan(float span) {
            this.span = span;
            return this;
        }

        public Builder setColorResource(@ColorRes int colorRes) {
            this.color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        /**
         * Whether the last row also gets a line after it.
         */
        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public MyLinearItemDecoration build() {
            return new MyLinearItemDecoration(this);
        }
    }
}
