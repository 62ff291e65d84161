/*
 * Stand-in for AVLoadingIndicatorView's com.wang.avi.AVLoadingIndicatorView, written from this
 * app's callers (QuotesWeekLineFragment's layout and _ViewBinding, which only show and hide it):
 * a small loading indicator, three dots that grow and shrink in turn while it is on screen.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private static final int DOTS = 3;
    private static final long CYCLE_MILLIS = 900;
    private static final long FRAME_MILLIS = 50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to View: this stub reads none of AVLoadingIndicatorView's attributes
     * (indicatorName, indicatorColor), so it always draws grey dots, and it has none of the
     * library's show() or hide() methods.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOTS;
        float maxRadius = Math.min(slot, getHeight()) / 2f * 0.8f;
        float phase = (SystemClock.uptimeMillis() % CYCLE_MILLIS) / (float) CYCLE_MILLIS;
        for (int i = 0; i < DOTS; i++) {
            // each dot is largest a third of a cycle after the one before it
            float own = (phase + 1f - i / (float) DOTS) % 1f;
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.cos(own * Math.PI));
            canvas.drawCircle(getPaddingLeft() + slot * (i + 0.5f), getHeight() / 2f, maxRadius * scale, paint);
        }
        // the next frame is asked for only while drawn, so a hidden indicator stops by itself
        if (isShown()) {
            postInvalidateDelayed(FRAME_MILLIS);
        }
    }
}
