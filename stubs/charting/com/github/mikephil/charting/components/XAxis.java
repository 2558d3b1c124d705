/*
 * Plain stand-in for the chart library (MPAndroidChart 3.x API), which is not served.
 * Written from this project's calls: only the members it uses.
 */
package com.github.mikephil.charting.components;

/** Stand-in for XAxis. */
public class XAxis extends AxisBase {

    /** The project places the axis at the bottom only. */
    public enum XAxisPosition {
        BOTTOM
    }

    protected XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
