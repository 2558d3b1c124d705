/*
 * Plain stand-in for the chart library (MPAndroidChart 3.x API), which is not served.
 * Written from this project's calls: only the members it uses.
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

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for LineChart. draw lays out the content rect; onDraw hands every axis label to the axis
 * renderers (whose formatters give the text), draws each data set as a plain polyline with its
 * entries' icons, the limit lines of the enabled y axes, and the custom legend entries as a short
 * line and a label each.
 */
public class LineChart extends View {

    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Transformer leftTransformer = new Transformer(viewPortHandler);
    private final Transformer rightTransformer = new Transformer(viewPortHandler);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, leftTransformer);
    private YAxisRenderer rendererLeftYAxis = new YAxisRenderer(viewPortHandler, axisLeft, leftTransformer);
    private YAxisRenderer rendererRightYAxis = new YAxisRenderer(viewPortHandler, axisRight, rightTransformer);
    private LineData data;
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
        linePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        noDataPaint.setColor(Color.rgb(247, 189, 51));
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setTextSize(Utils.convertDpToPixel(12f));
        legendPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    public RectF getContentRect() {
        return viewPortHandler.getContentRect();
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? leftTransformer : rightTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        xAxisRenderer = renderer;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        rendererLeftYAxis = renderer;
    }

    public void setRendererRightYAxis(YAxisRenderer renderer) {
        rendererRightYAxis = renderer;
    }

    public YAxisRenderer getRendererLeftYAxis() {
        return rendererLeftYAxis;
    }

    public YAxisRenderer getRendererRightYAxis() {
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

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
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
            leftTransformer.prepare(xAxis.getAxisMinimum(), xAxis.getAxisMaximum(), axisLeft.getAxisMinimum(),
                    axisLeft.getAxisMaximum(), axisLeft.isInverted());
            rightTransformer.prepare(xAxis.getAxisMinimum(), xAxis.getAxisMaximum(), axisRight.getAxisMinimum(),
                    axisRight.getAxisMaximum(), axisRight.isInverted());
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
        float xOffset = Utils.convertDpToPixel(5f);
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
        float margin = Utils.convertDpToPixel(10f);
        float offset = Utils.convertDpToPixel(5f);
        float left = margin;
        float right = margin;
        if (axisLeft.isEnabled()) {
            left += widestLabel(axisLeft, rendererLeftYAxis.getPaintAxisLabels()) + offset;
        }
        if (axisRight.isEnabled()) {
            right += widestLabel(axisRight, rendererRightYAxis.getPaintAxisLabels()) + offset;
        }
        float top = margin + Utils.convertDpToPixel(extraTopOffset);
        float bottom = margin + Utils.convertDpToPixel(extraBottomOffset);
        if (xAxis.isEnabled()) {
            bottom += Utils.calcTextHeight(xAxisRenderer.getPaintAxisLabels(), "Q") + offset;
        }
        if (hasLegend()) {
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                top += legendLine();
            } else {
                bottom += legendLine();
            }
        }
        viewPortHandler.setContentRect(left, top, getWidth() - right, getHeight() - bottom);
    }

    private float widestLabel(YAxis axis, Paint paint) {
        float max = 0f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            max = Math.max(max, paint.measureText(axis.getFormattedLabel(i)));
        }
        return max;
    }

    /** Each x label is centred under its value, 5dp below the content rect. */
    private void drawXLabels(Canvas canvas) {
        float y = getContentRect().bottom + Utils.convertDpToPixel(5f);
        MPPointF anchor = new MPPointF(0.5f, 0f);
        for (int i = 0; i < xAxis.mEntryCount; i++) {
            float x = leftTransformer.pixelX(xAxis.entry(i));
            xAxisRenderer.drawLabel(canvas, xAxis.getFormattedLabel(i), x, y, anchor, 0f);
        }
    }

    /** positions holds (0, pixel y) per label entry; the text is raised to sit centred on its value. */
    private void drawYLabels(Canvas canvas, YAxis axis, YAxisRenderer renderer, Transformer transformer, float fixedPosition,
            Paint.Align align) {
        float[] positions = new float[axis.mEntryCount * 2];
        for (int i = 0; i < axis.mEntryCount; i++) {
            positions[i * 2 + 1] = transformer.pixelY(axis.entry(i));
        }
        Paint paint = renderer.getPaintAxisLabels();
        paint.setTextAlign(align);
        float offset = Utils.calcTextHeight(paint, "A") / 2.5f;
        renderer.drawYLabels(canvas, fixedPosition, positions, offset);
    }

    private boolean hasLegend() {
        return legend.isEnabled() && !legend.getEntries().isEmpty();
    }

    private float legendLine() {
        return Utils.calcTextHeight(legendPaint, "Q") + Utils.convertDpToPixel(5f);
    }

    /** Each limit line across the content rect at its value, in its colour. */
    private void drawLimitLines(Canvas canvas, YAxis axis, Transformer transformer) {
        RectF content = getContentRect();
        for (LimitLine limit : axis.getLimitLines()) {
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
        float margin = Utils.convertDpToPixel(10f);
        float form = Utils.convertDpToPixel(8f);
        float space = Utils.convertDpToPixel(3f);
        float textHeight = Utils.calcTextHeight(legendPaint, "Q");
        float baseline = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? margin + textHeight : getHeight() - margin;
        float x = margin;
        for (LegendEntry entry : legend.getEntries()) {
            linePaint.setColor(entry.formColor);
            canvas.drawLine(x, baseline - textHeight / 2f, x + form, baseline - textHeight / 2f, linePaint);
            x += form + space;
            legendPaint.setColor(Color.BLACK);
            canvas.drawText(entry.label, x, baseline, legendPaint);
            x += legendPaint.measureText(entry.label) + 2 * space;
        }
    }

    /**
     * Each data set as a polyline through its entries in order, in its colour, clipped to the content
     * rect; then each entry's icon (if it has a size) centred on its point.
     */
    private void drawDataSets(Canvas canvas) {
        canvas.save();
        canvas.clipRect(getContentRect());
        for (LineDataSet set : data.getDataSets()) {
            Transformer transformer = getTransformer(set.getAxisDependency());
            List<Entry> entries = set.getEntries();
            linePaint.setColor(set.getColor());
            for (int i = 1; i < entries.size(); i++) {
                Entry a = entries.get(i - 1);
                Entry b = entries.get(i);
                canvas.drawLine(transformer.pixelX(a.getX()), transformer.pixelY(a.getY()),
                        transformer.pixelX(b.getX()), transformer.pixelY(b.getY()), linePaint);
            }
        }
        canvas.restore();
        for (LineDataSet set : data.getDataSets()) {
            Transformer transformer = getTransformer(set.getAxisDependency());
            for (Entry entry : set.getEntries()) {
                Drawable icon = entry.getIcon();
                if (icon == null || icon.getIntrinsicWidth() <= 0) {
                    continue;
                }
                int x = (int) transformer.pixelX(entry.getX());
                int y = (int) transformer.pixelY(entry.getY());
                int w = icon.getIntrinsicWidth();
                int h = icon.getIntrinsicHeight();
                icon.setBounds(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
                icon.draw(canvas);
            }
        }
    }
}
