/*
 * Plain stand-in for the chart library (MPAndroidChart 3.x API), which is not served.
 * Written from this project's calls: only the members it uses.
 */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Stand-in for AxisBase: range, label count, formatter and limit lines of an axis. */
public abstract class AxisBase extends ComponentBase {

    /** Number of label entries computed for the current range. */
    public int mEntryCount;

    protected float[] entries = new float[0];
    protected float axisMinimum = 0f;
    protected float axisMaximum = 0f;
    protected int labelCount = 6;
    protected boolean forceLabels = false;
    protected float granularity = 1f;
    protected boolean drawGridLines = true;
    protected ValueFormatter valueFormatter = new ValueFormatter();
    protected final List<LimitLine> limitLines = new ArrayList<>();

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public void addLimitLine(LimitLine limitLine) {
        limitLines.add(limitLine);
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    /** The formatter's text for label entry {@code index}. */
    public String getFormattedLabel(int index) {
        return valueFormatter.getFormattedValue(entries[index]);
    }

    /**
     * Lays the label entries evenly from minimum to maximum, both ends included (the project always
     * forces the count); a count below two gives the minimum alone.
     */
    public void computeEntries() {
        mEntryCount = Math.max(labelCount, 1);
        entries = new float[mEntryCount];
        float step = mEntryCount > 1 ? (axisMaximum - axisMinimum) / (mEntryCount - 1) : 0f;
        for (int i = 0; i < mEntryCount; i++) {
            entries[i] = axisMinimum + step * i;
        }
    }

    /** The value of label entry {@code index}, after {@link #computeEntries()}. */
    public float entry(int index) {
        return entries[index];
    }
}
