/*
 * Plain stand-in for the chart library (MPAndroidChart 3.x API), which is not served.
 * Written from this project's calls: only the members it uses, under the (obfuscated) names it uses.
 */
package n6;

import java.util.ArrayList;
import java.util.List;

import p6.e_2;

/** Stand-in for AxisBase: range, label count, formatter and limit lines of an axis. */
public abstract class AxisBase extends ComponentBase {

    /** mEntryCount: number of label entries computed for the current range. */
    public int n;

    protected float[] entries = new float[0];
    protected float axisMinimum = 0f;
    protected float axisMaximum = 0f;
    protected int labelCount = 6;
    protected boolean forceLabels = false;
    protected float granularity = 1f;
    protected boolean drawGridLines = true;
    protected e_2 valueFormatter = new e_2();
    protected final List<g_2> limitLines = new ArrayList<>();

    /** setAxisMinimum */
    public void H(float min) {
        axisMinimum = min;
    }

    /** setAxisMaximum */
    public void G(float max) {
        axisMaximum = max;
    }

    /** axisMaximum */
    public float m() {
        return axisMaximum;
    }

    /** axisMinimum */
    public float n() {
        return axisMinimum;
    }

    /** setLabelCount(count, force) */
    public void L(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    /** setGranularity */
    public void J(float granularity) {
        this.granularity = granularity;
    }

    /** setDrawGridLines */
    public void I(boolean enabled) {
        drawGridLines = enabled;
    }

    /** setValueFormatter */
    public void O(e_2 formatter) {
        valueFormatter = formatter;
    }

    /** removeAllLimitLines */
    public void F() {
        limitLines.clear();
    }

    /** addLimitLine */
    public void h(g_2 limitLine) {
        limitLines.add(limitLine);
    }

    public List<g_2> getLimitLines() {
        return limitLines;
    }

    /** getFormattedLabel: the formatter's text for label entry {@code index}. */
    public String o(int index) {
        return valueFormatter.d(entries[index]);
    }

    /**
     * Lays the label entries evenly from minimum to maximum, both ends included (the project always
     * forces the count); a count below two gives the minimum alone.
     */
    public void computeEntries() {
        n = Math.max(labelCount, 1);
        entries = new float[n];
        float step = n > 1 ? (axisMaximum - axisMinimum) / (n - 1) : 0f;
        for (int i = 0; i < n; i++) {
            entries[i] = axisMinimum + step * i;
        }
    }

    /** The value of label entry {@code index}, after {@link #computeEntries()}. */
    public float entry(int index) {
        return entries[index];
    }
}
