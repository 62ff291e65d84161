/*
 * Reserves a gap after each item of a linear list and lets the base class paint it. getItemOffsets
 * checks each item's position and the list's orientation, then puts span pixels below the item, or
 * to its right when the manager is a horizontal LinearLayoutManager. Builder collects the
 * thickness and the shared settings.
 */
package com.belvelin.sxapp.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of one colour after every row of a LinearLayoutManager list (below each row, or to its
 * right in a horizontal list), built through Builder:
 * new MyLinearItemDecoration.Builder(context).setSpan(2f).setColorResource(R.color.color_cc)
 * .setShowLastLine(true).build().
 */
public class MyLinearItemDecoration extends LineItemDecoration {

    private final int span;

    private MyLinearItemDecoration(Builder builder) {
        super(builder);
        // The float thickness is rounded once: 1.5f becomes 2, and 0.4f becomes 0, which draws no
        // line.
        this.span = Math.round(builder.span);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, 0);
        // Items without an adapter position, such as ones being removed, get no gap.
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

    private static boolean isHorizontal(RecyclerView parent) {
        // Any other manager, or a vertical one, counts as vertical, so the gap goes below the
        // item.
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
    }

    public static class Builder extends LineItemDecoration.Builder<Builder> {
        private float span;

        public Builder(Context context) {
            super(context);
        }

        /**
         * The line's thickness in pixels.
         */
        public Builder setSpan(float span) {
            this.span = span;
            return this;
        }

        @Override
        Builder self() {
            return this;
        }

        public MyLinearItemDecoration build() {
            return new MyLinearItemDecoration(this);
        }
    }
}
