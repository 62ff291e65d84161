/*
 * Stand-in for CityPicker's com.zaaach.citypicker.view.SideIndexBar, written from this app's only
 * caller (util.SubscriptionDialog): a narrow vertical bar with the letters A-Z and "#". Touching
 * or sliding over it reports the letter under the finger (once per change) to the
 * OnIndexTouchedChangedListener; the touched letter is drawn in the highlight colour until the
 * finger lifts. The bottom navigationBarHeight pixels are left free of letters.
 */
package com.zaaach.citypicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Unlike CityPicker's SideIndexBar, this stub has no setOverlayTextView, so no large letter is
 * shown while the bar is touched.
 */
public class SideIndexBar extends View {

    private static final String[] INDEXES = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private static final int TEXT_COLOR = 0xFF666666;
    private static final int TEXT_COLOR_TOUCHED = 0xFFD32F2F;

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String index, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnIndexTouchedChangedListener listener;
    private int navigationBarHeight;
    /** The letter under the finger, -1 while the bar is not touched. */
    private int touchedIndex = -1;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    public void setNavigationBarHeight(int height) {
        this.navigationBarHeight = Math.max(0, height);
        invalidate();
    }

    public void setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        this.listener = listener;
    }

    /** The height each letter gets. */
    private float itemHeight() {
        return Math.max(1, getHeight() - getPaddingTop() - getPaddingBottom() - navigationBarHeight)
                / (float) INDEXES.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float x = getWidth() / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baselineShift = (itemHeight - metrics.bottom - metrics.top) / 2f;
        for (int i = 0; i < INDEXES.length; i++) {
            paint.setColor(i == touchedIndex ? TEXT_COLOR_TOUCHED : TEXT_COLOR);
            canvas.drawText(INDEXES[i], x, getPaddingTop() + itemHeight * i + baselineShift, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                index = Math.max(0, Math.min(INDEXES.length - 1, index));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onIndexChanged(INDEXES[index], index);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
