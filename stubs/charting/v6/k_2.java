/*
 * Plain stand-in for the chart library (MPAndroidChart 3.x API), which is not served.
 * Written from this project's calls: only the members it uses, under the (obfuscated) names it uses.
 */
package v6;

import android.graphics.Canvas;

import n6.h_2;
import w6.d_2;
import w6.f_2;
import w6.i_2;

/** Stand-in for XAxisRenderer. The chart positions each label and hands it to {@link #f}. */
public class k_2 extends AxisRenderer {

    protected final h_2 xAxis;

    public k_2(i_2 viewPortHandler, h_2 xAxis, f_2 trans) {
        super(viewPortHandler, trans);
        this.xAxis = xAxis;
    }

    /** drawLabel: one label at (x, y) with the label paint. */
    public void f(Canvas c, String label, float x, float y, d_2 anchor, float angleDegrees) {
        w6.h_2.g(c, label, x, y, e, anchor, angleDegrees);
    }
}
