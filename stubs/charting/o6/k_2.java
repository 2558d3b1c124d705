/*
 * Plain stand-in for the chart library (MPAndroidChart 3.x API), which is not served.
 * Written from this project's calls: only the members it uses, under the (obfuscated) names it uses.
 */
package o6;

import android.graphics.Color;

import java.util.List;

/** Stand-in for LineDataSet: entries drawn as one line, against the left or right axis. */
public class k_2 {

    protected final List<i_2> entries;
    protected final String label;
    protected n6.i_2.a_2 axisDependency = n6.i_2.a_2.LEFT;
    protected int color = Color.rgb(140, 234, 255);
    protected boolean drawCircles = true;
    protected boolean drawValues = true;

    public k_2(List<i_2> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** setAxisDependency */
    public void n0(n6.i_2.a_2 dependency) {
        axisDependency = dependency;
    }

    /** setColor */
    public void o0(int color) {
        this.color = color;
    }

    /** setDrawCircles (guess; the project switches it off) */
    public void w0(boolean enabled) {
        drawCircles = enabled;
    }

    /** setDrawValues (guess; the project switches it off) */
    public void p0(boolean enabled) {
        drawValues = enabled;
    }

    public List<i_2> getEntries() {
        return entries;
    }

    public n6.i_2.a_2 getAxisDependency() {
        return axisDependency;
    }

    public int getColor() {
        return color;
    }
}
