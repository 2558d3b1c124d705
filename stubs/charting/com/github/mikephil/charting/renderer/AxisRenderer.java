/*
 * Plain stand-in for the chart library (MPAndroidChart 3.x API), which is not served.
 * Written from this project's calls: only the members it uses.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Stand-in for AxisRenderer: the label paint shared by the x and y axis renderers. */
public abstract class AxisRenderer {

    protected final ViewPortHandler viewPortHandler;
    protected final Transformer transformer;

    /** 10dp, black. */
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected AxisRenderer(ViewPortHandler viewPortHandler, Transformer transformer) {
        this.viewPortHandler = viewPortHandler;
        this.transformer = transformer;
        mAxisLabelPaint.setColor(Color.BLACK);
        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    public Paint getPaintAxisLabels() {
        return mAxisLabelPaint;
    }
}
