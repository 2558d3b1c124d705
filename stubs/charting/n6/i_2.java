/*
 * Plain stand-in for the chart library (MPAndroidChart 3.x API), which is not served.
 * Written from this project's calls: only the members it uses, under the (obfuscated) names it uses.
 */
package n6;

/** Stand-in for YAxis. */
public class i_2 extends AxisBase {

    /** AxisDependency */
    public enum a_2 {
        LEFT, RIGHT
    }

    /** YAxisLabelPosition */
    public enum b_2 {
        OUTSIDE_CHART, INSIDE_CHART
    }

    protected final a_2 axisDependency;
    protected b_2 labelPosition = b_2.OUTSIDE_CHART;
    protected boolean drawBottomYLabelEntry = true;
    protected boolean drawTopYLabelEntry = true;
    protected boolean inverted = false;

    public i_2(a_2 axisDependency) {
        this.axisDependency = axisDependency;
    }

    /** getAxisDependency */
    public a_2 P() {
        return axisDependency;
    }

    /** getLabelPosition */
    public b_2 Q() {
        return labelPosition;
    }

    /** isDrawBottomYLabelEntryEnabled */
    public boolean Z() {
        return drawBottomYLabelEntry;
    }

    /** isDrawTopYLabelEntryEnabled */
    public boolean a0() {
        return drawTopYLabelEntry;
    }

    /** isInverted */
    public boolean c0() {
        return inverted;
    }

    /** setInverted */
    public void e0(boolean inverted) {
        this.inverted = inverted;
    }
}
