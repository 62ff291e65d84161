/*
 * Stand-in for MPAndroidChart's
 * com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider, written from this app's
 * callers (QuotesWeekLineFragment's fill formatter): the chart as its fill formatter sees it.
 */
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider {

    /** The chart's data, or null when it has none. */
    LineData getLineData();
}
