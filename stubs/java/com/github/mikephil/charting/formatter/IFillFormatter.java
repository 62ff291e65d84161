/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.IFillFormatter, written from
 * this app's callers (QuotesWeekLineFragment): the y value down (or up) to which the area under a
 * line is filled.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public interface IFillFormatter {

    float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider);
}
