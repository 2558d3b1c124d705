/*
 * Plain stand-in for the chart library (MPAndroidChart 3.x API), which is not served.
 * Written from this project's calls: only the members it uses.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis.AxisDependency;

import java.util.List;

/** Stand-in for LineDataSet: entries drawn as one line, against the left or right axis. */
public class LineDataSet {

    protected final List<Entry> entries;
    protected final String label;
    protected AxisDependency axisDependency = AxisDependency.LEFT;
    protected int color = Color.rgb(140, 234, 255);
    protected boolean drawCircles = true;
    protected boolean drawValues = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setAxisDependency(AxisDependency dependency) {
        axisDependency = dependency;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** The project switches it off. */
    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    /** The project switches it off. */
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public int getColor() {
        return color;
    }
}
