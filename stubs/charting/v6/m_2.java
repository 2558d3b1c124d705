/*
 * Plain stand-in for the chart library (MPAndroidChart 3.x API), which is not served.
 * Written from this project's calls: only the members it uses, under the (obfuscated) names it uses.
 */
package v6;

import android.graphics.Canvas;

import w6.f_2;
import w6.i_2;

/** Stand-in for YAxisRenderer. The chart computes the label positions and hands them to {@link #d}. */
public class m_2 extends AxisRenderer {

    /** mYAxis */
    protected final n6.i_2 h;

    public m_2(i_2 viewPortHandler, n6.i_2 yAxis, f_2 trans) {
        super(viewPortHandler, trans);
        this.h = yAxis;
    }

    /**
     * drawYLabels: label i at (fixedPosition, positions[i * 2 + 1] + offset); positions holds x,y
     * pairs. The bottom and top entries are skipped when the axis says so.
     */
    public void d(Canvas c, float fixedPosition, float[] positions, float offset) {
        int from = h.Z() ? 0 : 1;
        int to = h.a0() ? h.n : h.n - 1;
        for (int i = from; i < to; i++) {
            c.drawText(h.o(i), fixedPosition, positions[i * 2 + 1] + offset, e);
        }
    }
}
