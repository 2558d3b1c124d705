/*
 * Plain stand-in for the chart library (MPAndroidChart 3.x API), which is not served.
 * Written from this project's calls: only the members it uses, under the (obfuscated) names it uses.
 */
package v6;

import android.graphics.Color;
import android.graphics.Paint;

import w6.f_2;
import w6.h_2;
import w6.i_2;

/** Stand-in for AxisRenderer: the label paint shared by the x and y axis renderers. */
public abstract class AxisRenderer {

    protected final i_2 viewPortHandler;
    protected final f_2 transformer;

    /** mAxisLabelPaint (10dp, black) */
    protected final Paint e = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected AxisRenderer(i_2 viewPortHandler, f_2 transformer) {
        this.viewPortHandler = viewPortHandler;
        this.transformer = transformer;
        e.setColor(Color.BLACK);
        e.setTextSize(h_2.convertDpToPixel(10f));
    }

    /** getPaintAxisLabels */
    public Paint c() {
        return e;
    }
}
