/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.MarkerView, written from
 * this app's callers (MyMarkerView, QuotesWeekLineFragment): a layout the chart draws above the
 * selected point. Subclasses fill its views in refreshContent.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout {

    private LineChart chartView;

    /** Inflates the marker's layout into this view. */
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        layoutToContent();
    }

    /** The chart this marker is drawn on, so the marker can keep inside it. */
    public void setChartView(LineChart chart) {
        chartView = chart;
    }

    public LineChart getChartView() {
        return chartView;
    }

    /** Called with the selected point before each drawing; lays the marker out again. */
    public void refreshContent(Entry e, Highlight highlight) {
        layoutToContent();
    }

    /** The marker is never added to a parent, so it measures and lays itself out at its content's size. */
    private void layoutToContent() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Draws the marker centred above the point (posX, posY), moved back inside the chart where it
     * would stick out.
     */
    public void draw(Canvas canvas, float posX, float posY) {
        // With its default zero offset, the library puts the marker's top-left corner on the point
        // and clamps it to the chart edges, while this stub centres it above the point and drops
        // it below the point at the top.
        float left = posX - getWidth() / 2f;
        float top = posY - getHeight();
        if (chartView != null) {
            left = Math.max(0f, Math.min(left, chartView.getWidth() - getWidth()));
            top = top < 0f ? posY : top;
        }
        int saveId = canvas.save();
        canvas.translate(left, top);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
