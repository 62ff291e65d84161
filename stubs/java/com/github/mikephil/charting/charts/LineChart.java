/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart, written from this
 * app's callers (QuotesWeekLineFragment and its _ViewBinding, MyMarkerView): a View that keeps its
 * LineData and draws it plainly on its canvas: the grid and labels of the x axis (bottom) and the
 * left y axis, each line through its points in order, the area under it filled, and the marker
 * above a point selected by touch. There is no zooming or dragging, so the whole range is always
 * in view; those switches are only kept, and so are the legend and description, which it does not
 * draw.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;

public class LineChart extends View implements LineDataProvider {

    private static final String NO_DATA_TEXT = "No chart data available.";

    private LineData data;
    private final Description description = new Description();
    /**
     * The legend and the description are only stored for their setters and are never drawn, unlike
     * MPAndroidChart, which draws both when they are enabled.
     */
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis only gets bounds from the data and is never drawn or given room, unlike
     * MPAndroidChart, which draws the right axis when it is enabled, as it is by default.
     */
    private final YAxis axisRight = new YAxis();

    private boolean touchEnabled = true;
    /**
     * The drag, scale and pinch-zoom flags are only stored and no gesture reads them, whereas in
     * MPAndroidChart they turn on dragging and zooming of the visible range.
     */
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private OnChartValueSelectedListener selectionListener;
    private MarkerView marker;

    private Entry highlightedEntry;
    private Highlight highlight;
    private boolean moved;

    /** Share of the points drawn, from left to right; animateX runs it from 0 to 1. */
    private float phaseX = 1f;
    private float xChartMin;
    private float xChartMax;

    private final RectF content = new RectF();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridBackgroundPaint = new Paint();

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.rgb(160, 160, 160));
        gridPaint.setStrokeWidth(dp(0.7f));
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextSize(dp(10f));
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** With touch off, touches neither select points nor reach the listener. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** Whether the area inside the axes is painted light grey. */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** The view drawn above the selected point. */
    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** Draws the points from left to right over this many milliseconds. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setData(LineData data) {
        this.data = data;
        clearHighlight();
        notifyDataSetChanged();
    }

    public LineData getData() {
        return data;
    }

    @Override
    public LineData getLineData() {
        return data;
    }

    /** Drops the data and the selection; the chart shows its no-data text. */
    public void clear() {
        data = null;
        clearHighlight();
        invalidate();
    }

    /** Takes the bounds of the axes from the data again after it changed. */
    public void notifyDataSetChanged() {
        if (data != null && data.getEntryCount() > 0) {
            xChartMin = data.getXMin();
            xChartMax = data.getXMax();
            axisLeft.calculate(data.getYMin(), data.getYMax());
            axisRight.calculate(data.getYMin(), data.getYMax());
        }
        invalidate();
    }

    public float getXChartMin() {
        return xChartMin;
    }

    public float getXChartMax() {
        return xChartMax;
    }

    public float getYChartMin() {
        return axisLeft.getAxisMinimum();
    }

    public float getYChartMax() {
        return axisLeft.getAxisMaximum();
    }

    /** Without zooming or dragging the lowest x in view is the lowest of the data. */
    public float getLowestVisibleX() {
        return xChartMin;
    }

    public float getHighestVisibleX() {
        return xChartMax;
    }

    private void clearHighlight() {
        highlightedEntry = null;
        highlight = null;
    }

    // ---------------------------------------------------------------- drawing

    private float pixelX(float x) {
        float range = xChartMax - xChartMin;
        return range == 0f ? content.centerX() : content.left + (x - xChartMin) / range * content.width();
    }

    private float pixelY(float y) {
        float range = axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum();
        return range == 0f ? content.centerY() : content.bottom - (y - axisLeft.getAxisMinimum()) / range * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            labelPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, labelPaint);
            return;
        }
        computeContent();
        if (content.width() <= 0f || content.height() <= 0f) {
            return;
        }
        if (drawGridBackground) {
            canvas.drawRect(content, gridBackgroundPaint);
        }
        drawXAxis(canvas);
        drawYAxis(canvas);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(canvas, data.getDataSetByIndex(i));
        }
        if (highlightedEntry != null) {
            float px = pixelX(highlightedEntry.getX());
            float py = pixelY(highlightedEntry.getY());
            gridPaint.setPathEffect(null);
            canvas.drawLine(px, content.top, px, content.bottom, gridPaint);
            if (marker != null) {
                marker.refreshContent(highlightedEntry, highlight);
                marker.draw(canvas, px, py);
            }
        }
    }

    /** The area inside the axes: the view less room for the labels of the left and bottom axes. */
    private void computeContent() {
        float margin = dp(8f);
        float textHeight = labelPaint.getFontSpacing();
        float left = margin;
        if (axisLeft.isEnabled()) {
            float widest = 0f;
            for (int i = 0; i < axisLeft.getLabelCount(); i++) {
                widest = Math.max(widest, labelPaint.measureText(axisLeft.getFormattedLabel(yLabelValue(i))));
            }
            left += widest + margin / 2f;
        }
        float bottom = getHeight() - margin - (xAxis.isEnabled() ? textHeight : 0f);
        content.set(left, margin + textHeight / 2f, getWidth() - margin * 2f, bottom);
    }

    private float yLabelValue(int index) {
        int count = axisLeft.getLabelCount();
        float min = axisLeft.getAxisMinimum();
        return min + (axisLeft.getAxisMaximum() - min) * index / (count - 1);
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        int count = xAxis.getLabelCount();
        labelPaint.setTextAlign(Paint.Align.CENTER);
        gridPaint.setPathEffect(xAxis.getGridDashPathEffect());
        for (int i = 0; i < count; i++) {
            float value = xChartMin + (xChartMax - xChartMin) * i / (count - 1);
            float px = pixelX(value);
            canvas.drawLine(px, content.top, px, content.bottom, gridPaint);
            String label = xAxis.getFormattedLabel(value);
            float half = labelPaint.measureText(label) / 2f;
            float textX = Math.max(half, Math.min(getWidth() - half, px));
            float textY = content.bottom + labelPaint.getFontSpacing();
            canvas.save();
            canvas.rotate(-xAxis.getLabelRotationAngle(), textX, textY);
            canvas.drawText(label, textX, textY, labelPaint);
            canvas.restore();
        }
        gridPaint.setPathEffect(null);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, gridPaint);
    }

    private void drawYAxis(Canvas canvas) {
        if (!axisLeft.isEnabled()) {
            return;
        }
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        gridPaint.setPathEffect(axisLeft.getGridDashPathEffect());
        for (int i = 0; i < axisLeft.getLabelCount(); i++) {
            float value = yLabelValue(i);
            float py = pixelY(value);
            canvas.drawLine(content.left, py, content.right, py, gridPaint);
            canvas.drawText(axisLeft.getFormattedLabel(value), content.left - dp(4f),
                    py + labelPaint.getTextSize() / 3f, labelPaint);
        }
        gridPaint.setPathEffect(null);
        canvas.drawLine(content.left, content.top, content.left, content.bottom, gridPaint);
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int shown = (int) Math.ceil(set.getEntryCount() * phaseX);
        if (shown == 0) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < shown; i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) {
                line.moveTo(pixelX(e.getX()), pixelY(e.getY()));
            } else {
                line.lineTo(pixelX(e.getX()), pixelY(e.getY()));
            }
        }
        if (set.isDrawFilledEnabled()) {
            IFillFormatter formatter = set.getFillFormatter();
            float fillY = pixelY(formatter != null ? formatter.getFillLinePosition(set, this) : axisLeft.getAxisMinimum());
            Path fill = new Path(line);
            fill.lineTo(pixelX(set.getEntryForIndex(shown - 1).getX()), fillY);
            fill.lineTo(pixelX(set.getEntryForIndex(0).getX()), fillY);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                fillPaint.setColor(set.getFillColor());
                fillPaint.setAlpha(85);
                canvas.drawPath(fill, fillPaint);
            }
        }
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, linePaint);
        for (int i = 0; i < shown; i++) {
            Entry e = set.getEntryForIndex(i);
            float px = pixelX(e.getX());
            float py = pixelY(e.getY());
            if (set.isDrawCirclesEnabled()) {
                fillPaint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, dp(set.getCircleRadius()), fillPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    fillPaint.setColor(Color.WHITE);
                    canvas.drawCircle(px, py, dp(set.getCircleRadius()) / 2f, fillPaint);
                }
            }
            if (set.isDrawIconsEnabled() && e.getIcon() != null) {
                int half = (int) dp(8f);
                e.getIcon().setBounds((int) px - half, (int) py - half, (int) px + half, (int) py + half);
                e.getIcon().draw(canvas);
            }
            if (set.isDrawValuesEnabled()) {
                labelPaint.setTextAlign(Paint.Align.CENTER);
                float size = labelPaint.getTextSize();
                labelPaint.setTextSize(dp(set.getValueTextSize()));
                canvas.drawText(new DecimalFormat("0.##").format(e.getY()), px, py - dp(5f), labelPaint);
                labelPaint.setTextSize(size);
            }
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || data.getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                moved = true;
                select(nearest(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
                int[] found = nearest(event.getX());
                Entry e = found == null ? null : data.getDataSetByIndex(found[0]).getEntryForIndex(found[1]);
                if (!moved && e != null && e == highlightedEntry) {
                    // a tap on the selected point takes the selection away
                    clearHighlight();
                    if (selectionListener != null) {
                        selectionListener.onNothingSelected();
                    }
                    invalidate();
                } else {
                    select(found);
                }
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Data set index and entry index of the point nearest to the touched x, or null. */
    private int[] nearest(float touchX) {
        computeContent();
        int[] best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                // Only the touch x is measured, so where several lines share an x the first data
                // set keeps the selection; MPAndroidChart's highlighter also weighs the touch y
                // when it picks among lines.
                float distance = Math.abs(pixelX(set.getEntryForIndex(i).getX()) - touchX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new int[]{s, i};
                }
            }
        }
        return best;
    }

    private void select(int[] found) {
        if (found == null) {
            return;
        }
        Entry e = data.getDataSetByIndex(found[0]).getEntryForIndex(found[1]);
        if (e == highlightedEntry) {
            return;
        }
        highlightedEntry = e;
        highlight = new Highlight(e.getX(), e.getY(), found[0]);
        if (selectionListener != null) {
            selectionListener.onValueSelected(e, highlight);
        }
        invalidate();
    }
}
