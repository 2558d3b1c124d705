/*
 * Plain stand-in for the chart library (MPAndroidChart 3.x API), which is not served.
 * Written from this project's calls: only the members it uses, under the (obfuscated) names it uses.
 */
package n6;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Legend: holds the settings and the custom entries the project gives it. */
public class e_2 extends ComponentBase {

    /** LegendForm */
    public enum c_2 {
        LINE
    }

    /** LegendHorizontalAlignment */
    public enum d_2 {
        LEFT
    }

    /** LegendOrientation */
    public enum e_3 {
        HORIZONTAL
    }

    /** LegendVerticalAlignment */
    public enum f_2 {
        TOP, BOTTOM
    }

    protected List<n6.f_2> customEntries = new ArrayList<>();
    protected f_2 verticalAlignment = f_2.BOTTOM;
    protected e_3 orientation = e_3.HORIZONTAL;
    protected d_2 horizontalAlignment = d_2.LEFT;
    protected c_2 form = c_2.LINE;

    public List<n6.f_2> getEntries() {
        return customEntries;
    }

    public f_2 getVerticalAlignment() {
        return verticalAlignment;
    }

    /** setCustom */
    public void E(List<n6.f_2> entries) {
        customEntries = entries;
    }

    /** setVerticalAlignment */
    public void J(f_2 alignment) {
        verticalAlignment = alignment;
    }

    /** setOrientation */
    public void I(e_3 orientation) {
        this.orientation = orientation;
    }

    /** setHorizontalAlignment */
    public void H(d_2 alignment) {
        horizontalAlignment = alignment;
    }

    /** setForm */
    public void G(c_2 form) {
        this.form = form;
    }
}
