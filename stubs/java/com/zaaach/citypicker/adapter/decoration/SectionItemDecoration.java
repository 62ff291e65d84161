/*
 * Stand-in for CityPicker's com.zaaach.citypicker.adapter.decoration.SectionItemDecoration,
 * written from this app's only caller (util.SubscriptionDialog): above the first city of each
 * section (City.getSection(), the list being grouped by section) it leaves a grey strip with the
 * section letter, so the list reads A ... S ... Z like the side index bar.
 */
package com.zaaach.citypicker.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaaach.citypicker.model.City;

import java.util.List;

public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    private static final int BACKGROUND = 0xFFF4F4F4;
    private static final int TEXT_COLOR = 0xFF999999;

    private final List<City> data;
    private final int height;
    private final int paddingLeft;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SectionItemDecoration(Context context, List<City> data) {
        this.data = data;
        float density = context.getResources().getDisplayMetrics().density;
        this.height = Math.round(28 * density);
        this.paddingLeft = Math.round(16 * density);
        background.setColor(BACKGROUND);
        text.setColor(TEXT_COLOR);
        text.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                context.getResources().getDisplayMetrics()));
    }

    /** True when the city at this position opens its section. */
    private boolean startsSection(int position) {
        if (position < 0 || position >= data.size()) {
            return false;
        }
        return position == 0 || !data.get(position).getSection().equals(data.get(position - 1).getSection());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, startsSection(parent.getChildAdapterPosition(view)) ? height : 0, 0, 0);
    }

    /**
     * This stub has no onDrawOver, so unlike CityPicker's decoration the strip of the section
     * being scrolled through does not stay pinned at the top of the list.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        Paint.FontMetrics metrics = text.getFontMetrics();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!startsSection(position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int bottom = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
            int top = bottom - height;
            c.drawRect(left, top, right, bottom, background);
            float baseline = top + (height - metrics.bottom - metrics.top) / 2f;
            c.drawText(data.get(position).getSection(), left + paddingLeft, baseline, text);
        }
    }
}
