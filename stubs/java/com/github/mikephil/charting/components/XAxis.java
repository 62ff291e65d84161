/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.XAxis, written from this
 * app's callers (QuotesWeekLineFragment): the horizontal axis, where its labels go and how they
 * are turned.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /** Where the labels of the x axis are drawn. */
    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * The library's default position is TOP, while this stub starts at BOTTOM.
     */
    private XAxisPosition position = XAxisPosition.BOTTOM;
    private float labelRotationAngle;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /** Angle in degrees the labels are turned by. */
    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }
}
