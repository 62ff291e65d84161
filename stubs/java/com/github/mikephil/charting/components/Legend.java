/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend, written from this
 * app's callers (QuotesWeekLineFragment): the key below the chart, a form in each line's colour
 * followed by its label.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    /** The shape drawn for each line in the legend. */
    public enum LegendForm {
        CIRCLE
    }

    /**
     * The library's default form is SQUARE, while this stub starts at CIRCLE, its only value.
     */
    private LegendForm form = LegendForm.CIRCLE;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }
}
