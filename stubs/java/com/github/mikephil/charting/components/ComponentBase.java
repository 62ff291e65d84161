/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.ComponentBase, written from
 * this app's callers (QuotesWeekLineFragment): a part of the chart (axis, legend, description)
 * that can be switched off.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
