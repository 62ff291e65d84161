/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.data.Entry, written from this app's
 * callers (QuotesWeekLineFragment, MyMarkerView): one point of a line, its x and y value and an
 * optional icon drawn at it.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class Entry {

    private final float x;
    private final float y;
    private final Drawable icon;

    public Entry(float x, float y, Drawable icon) {
        this.x = x;
        this.y = y;
        this.icon = icon;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Drawable getIcon() {
        return icon;
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y;
    }
}
