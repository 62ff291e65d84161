/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description, written from
 * this app's callers (QuotesWeekLineFragment, which only switches it off): the text in the chart's
 * lower right corner. It holds no text of its own, so the chart draws none.
 */
package com.github.mikephil.charting.components;

/**
 * The library's Description starts with the text "Description Label", but this stub holds no text.
 */
public class Description extends ComponentBase {
}
