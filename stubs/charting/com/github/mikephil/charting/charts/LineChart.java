/*
 * Plain stand-in for the chart library (MPAndroidChart 3.x API), which is not served.
 * Written from this project's calls: only the members it uses, under the (obfuscated) names it uses.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import n6.Description;
import n6.e_2;
import n6.h_2;
import o6.j_2;
import o6.k_2;
import v6.m_2;
import w6.d_2;
import w6.f_2;

/**
 * Stand-in for LineChart. draw lays out the content rect; onDraw hands every axis label to the axis
 * renderers (whose formatters give the text), draws each data set as a plain polyline with its
 * entries' icons, the limit lines of the enabled y axes, and the custom legend entries as a short
 * line and a label each.
 */
public class LineChart extends View {

    private final w6.i_2 viewPortHandler = new w6.i_2();
    private final h_2 xAxis = new h_2();
    private final n6.i_2 axisLeft = new n6.i_2(n6.i_2.a_2.LEFT);
    private final n6.i_2 axisRight = new n6.i_2(n6.i_2.a_2.RIGHT);
    private final e_2 legend = new e_2();
    private final Description description = new Description();
    private final f_2 leftTransformer = new f_2(viewPortHandler);
    private final f_2 rightTransformer = new f_2(viewPortHandler);
    private v6.k_2 xAxisRenderer = new v6.k_2(viewPortHandler, xAxis, leftTransformer);
    private m_2 rendererLeftYAxis = new m_2(viewPortHandler, axisLeft, leftTransformer);
    private m_2 rendererRightYAxis = new m_2(viewPortHandler, axisRight, rightTransformer);
    private j_2 data;
    private String noDataText = "No chart data available.";
    private float extraTopOffset = 0f;
    private float extraBottomOffset = 0f;
    private boolean pinchZoom = false;
    private boolean scaleEnabled = true;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(w6.h_2.convertDpToPixel(1f));
        noDataPaint.setColor(Color.rgb(247, 189, 51));
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setTextSize(w6.h_2.convertDpToPixel(12f));
        legendPaint.setTextSize(w6.h_2.convertDpToPixel(10f));
    }

    public RectF getContentRect() {
        return viewPortHandler.getContentRect();
    }

    public w6.i_2 getViewPortHandler() {
        return viewPortHandler;
    }

    public h_2 getXAxis() {
        return xAxis;
    }

    public n6.i_2 getAxisLeft() {
        return axisLeft;
    }

    public n6.i_2 getAxisRight() {
        return axisRight;
    }

    public e_2 getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /** getTransformer */
    public f_2 c(n6.i_2.a_2 which) {
        return which == n6.i_2.a_2.LEFT ? leftTransformer : rightTransformer;
    }

    public void setXAxisRenderer(v6.k_2 renderer) {
        xAxisRenderer = renderer;
    }

    public void setRendererLeftYAxis(m_2 renderer) {
        rendererLeftYAxis = renderer;
    }

    public void setRendererRightYAxis(m_2 renderer) {
        rendererRightYAxis = renderer;
    }

    public m_2 getRendererLeftYAxis() {
        return rendererLeftYAxis;
    }

    public m_2 getRendererRightYAxis() {
        return rendererRightYAxis;
    }

    /** In dp. */
    public void setExtraTopOffset(float offset) {
        extraTopOffset = offset;
    }

    /** In dp. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    /** A null text leaves an empty chart blank. */
    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public j_2 getData() {
        return data;
    }

    public void setData(j_2 data) {
        this.data = data;
        invalidate();
    }

    /** The content rect is laid out before the background (which may paint just that rect) is drawn. */
    @Override
    public void draw(Canvas canvas) {
        if (data != null) {
            xAxis.computeEntries();
            axisLeft.computeEntries();
            axisRight.computeEntries();
            calculateOffsets();
            leftTransformer.prepare(xAxis.n(), xAxis.m(), axisLeft.n(), axisLeft.m(), axisLeft.c0());
            rightTransformer.prepare(xAxis.n(), xAxis.m(), axisRight.n(), axisRight.m(), axisRight.c0());
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            if (noDataText != null) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, noDataPaint);
            }
            return;
        }
        drawDataSets(canvas);
        if (axisLeft.isEnabled()) {
            drawLimitLines(canvas, axisLeft, leftTransformer);
        }
        if (axisRight.isEnabled()) {
            drawLimitLines(canvas, axisRight, rightTransformer);
        }
        drawLegend(canvas);
        if (xAxis.isEnabled()) {
            drawXLabels(canvas);
        }
        float xOffset = w6.h_2.convertDpToPixel(5f);
        RectF content = getContentRect();
        if (axisLeft.isEnabled()) {
            drawYLabels(canvas, axisLeft, rendererLeftYAxis, leftTransformer, content.left - xOffset, Paint.Align.RIGHT);
        }
        if (axisRight.isEnabled()) {
            drawYLabels(canvas, axisRight, rendererRightYAxis, rightTransformer, content.right + xOffset, Paint.Align.LEFT);
        }
    }

    /**
     * Left and right: the widest label of each enabled y axis; bottom: one line of x labels; top or
     * bottom: one line of legend when it has entries. The extra offsets (dp) are added on top of a
     * 10dp margin.
     */
    private void calculateOffsets() {
        float margin = w6.h_2.convertDpToPixel(10f);
        float offset = w6.h_2.convertDpToPixel(5f);
        float left = margin;
        float right = margin;
        if (axisLeft.isEnabled()) {
            left += widestLabel(axisLeft, rendererLeftYAxis.c()) + offset;
        }
        if (axisRight.isEnabled()) {
            right += widestLabel(axisRight, rendererRightYAxis.c()) + offset;
        }
        float top = margin + w6.h_2.convertDpToPixel(extraTopOffset);
        float bottom = margin + w6.h_2.convertDpToPixel(extraBottomOffset);
        if (xAxis.isEnabled()) {
            bottom += w6.h_2.calcTextHeight(xAxisRenderer.c(), "Q") + offset;
        }
        if (hasLegend()) {
            if (legend.getVerticalAlignment() == e_2.f_2.TOP) {
                top += legendLine();
            } else {
                bottom += legendLine();
            }
        }
        viewPortHandler.setContentRect(left, top, getWidth() - right, getHeight() - bottom);
    }

    private float widestLabel(n6.i_2 axis, Paint paint) {
        float max = 0f;
        for (int i = 0; i < axis.n; i++) {
            max = Math.max(max, paint.measureText(axis.o(i)));
        }
        return max;
    }

    /** Each x label is centred under its value, 5dp below the content rect. */
    private void drawXLabels(Canvas canvas) {
        float y = getContentRect().bottom + w6.h_2.convertDpToPixel(5f);
        d_2 anchor = new d_2(0.5f, 0f);
        for (int i = 0; i < xAxis.n; i++) {
            float x = leftTransformer.pixelX(xAxis.entry(i));
            xAxisRenderer.f(canvas, xAxis.o(i), x, y, anchor, 0f);
        }
    }

    /** positions holds (0, pixel y) per label entry; the text is raised to sit centred on its value. */
    private void drawYLabels(Canvas canvas, n6.i_2 axis, m_2 renderer, f_2 transformer, float fixedPosition,
            Paint.Align align) {
        float[] positions = new float[axis.n * 2];
        for (int i = 0; i < axis.n; i++) {
            positions[i * 2 + 1] = transformer.pixelY(axis.entry(i));
        }
        Paint paint = renderer.c();
        paint.setTextAlign(align);
        float offset = w6.h_2.calcTextHeight(paint, "A") / 2.5f;
        renderer.d(canvas, fixedPosition, positions, offset);
    }

    private boolean hasLegend() {
        return legend.isEnabled() && !legend.getEntries().isEmpty();
    }

    private float legendLine() {
        return w6.h_2.calcTextHeight(legendPaint, "Q") + w6.h_2.convertDpToPixel(5f);
    }

    /** Each limit line across the content rect at its value, in its colour. */
    private void drawLimitLines(Canvas canvas, n6.i_2 axis, f_2 transformer) {
        RectF content = getContentRect();
        for (n6.g_2 limit : axis.getLimitLines()) {
            linePaint.setColor(limit.getLineColor());
            float y = transformer.pixelY(limit.getLimit());
            canvas.drawLine(content.left, y, content.right, y, linePaint);
        }
    }

    /** The custom entries in one row from the left, at the top or the bottom: an 8dp line in the entry's colour, then its label. */
    private void drawLegend(Canvas canvas) {
        if (!hasLegend()) {
            return;
        }
        float margin = w6.h_2.convertDpToPixel(10f);
        float form = w6.h_2.convertDpToPixel(8f);
        float space = w6.h_2.convertDpToPixel(3f);
        float textHeight = w6.h_2.calcTextHeight(legendPaint, "Q");
        float baseline = legend.getVerticalAlignment() == e_2.f_2.TOP ? margin + textHeight : getHeight() - margin;
        float x = margin;
        for (n6.f_2 entry : legend.getEntries()) {
            linePaint.setColor(entry.f);
            canvas.drawLine(x, baseline - textHeight / 2f, x + form, baseline - textHeight / 2f, linePaint);
            x += form + space;
            legendPaint.setColor(Color.BLACK);
            canvas.drawText(entry.a, x, baseline, legendPaint);
            x += legendPaint.measureText(entry.a) + 2 * space;
        }
    }

    /**
     * Each data set as a polyline through its entries in order, in its colour, clipped to the content
     * rect; then each entry's icon (if it has a size) centred on its point.
     */
    private void drawDataSets(Canvas canvas) {
        canvas.save();
        canvas.clipRect(getContentRect());
        for (k_2 set : data.getDataSets()) {
            f_2 transformer = c(set.getAxisDependency());
            List<o6.i_2> entries = set.getEntries();
            linePaint.setColor(set.getColor());
            for (int i = 1; i < entries.size(); i++) {
                o6.i_2 a = entries.get(i - 1);
                o6.i_2 b = entries.get(i);
                canvas.drawLine(transformer.pixelX(a.f()), transformer.pixelY(a.getY()),
                        transformer.pixelX(b.f()), transformer.pixelY(b.getY()), linePaint);
            }
        }
        canvas.restore();
        for (k_2 set : data.getDataSets()) {
            f_2 transformer = c(set.getAxisDependency());
            for (o6.i_2 entry : set.getEntries()) {
                Drawable icon = entry.getIcon();
                if (icon == null || icon.getIntrinsicWidth() <= 0) {
                    continue;
                }
                int x = (int) transformer.pixelX(entry.f());
                int y = (int) transformer.pixelY(entry.getY());
                int w = icon.getIntrinsicWidth();
                int h = icon.getIntrinsicHeight();
                icon.setBounds(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
                icon.draw(canvas);
            }
        }
    }
}
