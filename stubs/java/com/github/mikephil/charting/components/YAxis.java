/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis, written from this
 * app's callers (QuotesWeekLineFragment): a vertical axis, left or right of the chart.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
