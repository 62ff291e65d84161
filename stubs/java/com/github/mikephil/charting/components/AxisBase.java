/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.AxisBase, written from this
 * app's callers (QuotesWeekLineFragment): what an axis and its grid look like (dashed grid lines,
 * how many labels, how a value is written, a fixed minimum and maximum).
 */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {

    private DashPathEffect gridDashPathEffect;
    private int labelCount = 6;
    private IAxisValueFormatter valueFormatter;
    private boolean customAxisMin;
    private boolean customAxisMax;
    private float axisMinimum;
    private float axisMaximum;

    /** Grid lines drawn dashed: lineLength drawn, spaceLength left out, starting at phase. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    /** How many labels the axis shows, 2 to 25 as in the library. */
    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * The label of a value: the formatter's text, or the value with at most two decimals without
     * one.
     */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        // Without a formatter this stub always keeps up to two decimals, while the library's
        // default formatter takes its decimals from the spacing of the axis labels.
        return new DecimalFormat("0.##").format(value);
    }

    /** Fixes the lowest value of the axis instead of taking it from the data. */
    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    /** Fixes the highest value of the axis instead of taking it from the data. */
    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    /** The lowest value of the axis: the fixed one, or the one the chart took from its data. */
    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /**
     * Sets the range from the data where no bound is fixed, as the chart does on each new data:
     * a tenth of the span is added on a free side (one unit for a flat line).
     */
    public void calculate(float dataMin, float dataMax) {
        float min = customAxisMin ? axisMinimum : dataMin;
        float max = customAxisMax ? axisMaximum : dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
            range = 2f;
        }
        // The library pads by a tenth only on YAxis; the base class and XAxis pad by spaceMin and
        // spaceMax there, which are zero by default.
        if (!customAxisMin) {
            min = min - range / 10f;
        }
        if (!customAxisMax) {
            max = max + range / 10f;
        }
        axisMinimum = min;
        axisMaximum = max;
    }
}
