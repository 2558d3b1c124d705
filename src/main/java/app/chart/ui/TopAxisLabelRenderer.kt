/*
 * Draws the usual Y-axis labels through the base renderer, then stacks a multi-line title above
 * the last label position. The title is anchored at the content area's left or right edge,
 * depending on the axis dependency. Its alignment flips with the label position on the shared
 * mAxisLabelPaint, which keeps the new textAlign.
 */
package app.chart.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * 縦軸タイトル表示用のレンダラ.
 */
internal class TopAxisLabelRenderer(
    private val chart: LineChart,
    private val title: String,
    viewPortHandler: ViewPortHandler,
    yAxis: YAxis,
    trans: Transformer,
) : YAxisRenderer(viewPortHandler, yAxis, trans) {

    override fun drawYLabels(canvas: Canvas?, fixedPosition: Float, positions: FloatArray?, offset: Float) {
        super.drawYLabels(canvas, fixedPosition, positions, offset)

        // canvas is checked only after super.drawYLabels, so a null canvas still reaches the base renderer.
        canvas ?: return

        val paint = mAxisLabelPaint
        // オフセット値取得
        val viewPortOffsetX = if (mYAxis.axisDependency == YAxis.AxisDependency.LEFT) {
            chart.viewPortHandler.contentLeft()
        } else {
            chart.viewPortHandler.contentRight()
        }
        // Y座標開始値
        val y = (if (positions != null) positions.last() else 0.0f) + offset - paint.textSize
        // The title starts one text height above the last value in positions, or above 0 when
        // positions is null, and the reversed lines rise by textSize each.
        chart.let { graph ->
            title.split("\n").reversed().forEachIndexed { index, title ->
                // 座標
                val pos = PointF(0.0f, 0.0f)

                // 左寄せ（テキストの幅の半分だけ右に補正）
                // 右寄せ（テキストの幅の分だけ左に補正）
                paint.measureText(title).also { textWidth ->
                    pos.x = Math.max(textWidth / 2, textWidth - (graph.width - viewPortOffsetX))
                    // For example, textWidth 80, chart width 400 and anchor 370 give max(40, 80 -
                    // 30) = 50, negated to -50 outside the chart, so left-aligned text starts 50
                    // left of the anchor.
                    pos.x = if (mYAxis.labelPosition == YAxis.YAxisLabelPosition.INSIDE_CHART) pos.x else -pos.x
                }
                // Y座標としては、indexに応じて上にずらす。（indexが大きいほどyの値が小さくなる＝上にずれていく）
                pos.y = (-paint.textSize) * index

                // プロパティの設定
                paint.textAlign = if (mYAxis.labelPosition == YAxis.YAxisLabelPosition.INSIDE_CHART)
                    Paint.Align.RIGHT
                else
                    Paint.Align.LEFT

                canvas.drawText(title, viewPortOffsetX + pos.x, pos.y + y, paint)
            }
        }
    }
}
