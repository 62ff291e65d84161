/*
 * Stand-in for CityPicker's com.zaaach.citypicker.adapter.decoration.DividerItemDecoration,
 * written from this app's only caller (util.SubscriptionDialog): a hairline under each row of a
 * vertical list, indented on the left like the row's text.
 */
package com.zaaach.citypicker.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int COLOR = 0xFFE5E5E5;

    private final int size;
    private final int indent;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        this.size = Math.max(1, Math.round(0.5f * density));
        this.indent = Math.round(16 * density);
        paint.setColor(COLOR);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + indent;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + size, paint);
        }
    }
}
