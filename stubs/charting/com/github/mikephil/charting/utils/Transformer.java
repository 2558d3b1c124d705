/*
 * Plain stand-in for the chart library (MPAndroidChart 3.x API), which is not served.
 * Written from this project's calls: only the members it uses.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Stand-in for Transformer: maps values of the x axis and one y axis to pixels of the content rect. */
public class Transformer {

    protected final ViewPortHandler viewPortHandler;
    protected float xMin, xRange = 1f, yMin, yRange = 1f;
    protected boolean inverted;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /** Takes the current ranges; an empty range counts as one unit so that nothing divides by zero. */
    public void prepare(float xMin, float xMax, float yMin, float yMax, boolean inverted) {
        this.xMin = xMin;
        this.xRange = xMax - xMin != 0f ? xMax - xMin : 1f;
        this.yMin = yMin;
        this.yRange = yMax - yMin != 0f ? yMax - yMin : 1f;
        this.inverted = inverted;
    }

    public float pixelX(float x) {
        RectF r = viewPortHandler.getContentRect();
        return r.left + (x - xMin) / xRange * r.width();
    }

    /** The minimum is at the bottom, or at the top when the axis is inverted. */
    public float pixelY(float y) {
        RectF r = viewPortHandler.getContentRect();
        float f = (y - yMin) / yRange * r.height();
        return inverted ? r.top + f : r.bottom - f;
    }
}
