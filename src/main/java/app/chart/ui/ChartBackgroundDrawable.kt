/*
 * Paints a solid color only over the chart's content rectangle: each draw resets the drawable's
 * bounds to that rectangle, rounded outward to whole pixels, then fills it.
 */
package app.chart.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import com.github.mikephil.charting.charts.LineChart

/**
 * グラフの背景色を変更するためのDrawable.
 */
internal class ChartBackgroundDrawable(color: Int, private val chart: LineChart) :
    ColorDrawable(color) {

    override fun draw(canvas: Canvas) {
        val contentRect = chart.contentRect
        Rect().apply {
            contentRect.roundOut(this)
            bounds = this
        }
        canvas.drawRect(bounds, Paint())
        super.draw(canvas)
    }

}
