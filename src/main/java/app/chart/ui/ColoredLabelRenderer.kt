/*
 * Draws X-axis labels line by line, coloring all lines of a label red when it contains 日, blue
 * when it contains 土, and black otherwise.
 */
package app.chart.ui

import android.graphics.Canvas
import android.graphics.Color
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * ラベルに「日」「土」が含まれる場合に色を変えて描画するレンダラ.
 */
internal class ColoredLabelRenderer(
    viewPortHandler: ViewPortHandler, xAxis: XAxis, trans: Transformer
) : XAxisRenderer(viewPortHandler, xAxis, trans) {

    override fun drawLabel(
        c: Canvas, label: String, x: Float, y: Float, anchor: MPPointF, angleDegrees: Float
    ) {
        label.split("\n").forEachIndexed { i, s ->
            val dy = (mAxisLabelPaint.textSize + 12) * i
            mAxisLabelPaint.let { paint ->
                when {
                    // The whole label is tested, not the part s, and 日 is checked before 土, so a
                    // label with both is red.
                    label.contains('日') -> paint.color = Color.RED
                    label.contains('土') -> paint.color = Color.BLUE
                    else -> paint.color = Color.BLACK
                }
                Utils.drawXAxisValue(c, s, x, y + dy, paint, anchor, angleDegrees)
            }
        }
    }
}
