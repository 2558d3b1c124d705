/*
 * Plain stand-in for the chart library (MPAndroidChart 3.x API), which is not served.
 * Written from this project's calls: only the members it uses, under the (obfuscated) names it uses.
 */
package n6;

/** Stand-in for LimitLine: a value on an axis with a line colour. */
public class g_2 {

    protected final float limit;
    protected int lineColor;

    public g_2(float limit) {
        this.limit = limit;
    }

    /** setLineColor */
    public void o(int color) {
        lineColor = color;
    }

    public float getLimit() {
        return limit;
    }

    public int getLineColor() {
        return lineColor;
    }
}
