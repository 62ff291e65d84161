/*
 * Paints coloured lines into the space that subclasses reserve around items. Subclasses choose the
 * gaps in getItemOffsets. onDraw then measures, for each visible child, how far its decorated
 * bounds reach beyond the child and its margins, and fills those strips. The builders use a
 * self-typed generic, so the shared setters return the concrete builder and chain into its own
 * setters.
 */
package com.belvelin.sxapp.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * What MyLinearItemDecoration and MyGridItemDecoration share: lines of one colour drawn in the
 * gaps their getItemOffsets leave beside and under each item (a gap of 0 draws nothing), and the
 * part of their Builders that sets the colour and whether the last row gets a line too.
 */
abstract class LineItemDecoration extends RecyclerView.ItemDecoration {

    /** Whether the last row also gets a line after it. */
    final boolean showLastLine;
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();

    LineItemDecoration(Builder<?> builder) {
        this.showLastLine = builder.showLastLine;
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Translation is added so that lines follow items while they animate.
            int dx = Math.round(child.getTranslationX());
            int dy = Math.round(child.getTranslationY());
            // The decorated bounds include the offsets from getItemOffsets, so their difference
            // from the child's own edges is exactly the reserved gap.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // the gaps this item left beside and under itself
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

    abstract static class Builder<B extends Builder<B>> {
        final Context context;
        private int color;
        private boolean showLastLine;

        Builder(Context context) {
            this.context = context;
        }

        public B setColorResource(@ColorRes int colorRes) {
            // The colour is resolved at once from the context's resources. With no call the colour
            // stays 0, which paints transparent.
            this.color = ContextCompat.getColor(context, colorRes);
            return self();
        }

        /**
         * Whether the last row also gets a line after it.
         */
        public B setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return self();
        }

        /** This builder, as its own class. */
        abstract B self();
    }
}
