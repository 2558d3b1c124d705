/*
 * Renders Y-axis labels, drawing a ScaleFace drawable instead of text for labels matching a face
 * label when showFaces is set, then stacks an optional multi-line title above the axis. Text,
 * bitmaps and title share mAxisLabelPaint, and the title pass leaves its textAlign changed.
 */
package app.chart.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.drawable.Drawable
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.chart.ui.RetrospectiveNative.ScaleFace
import kotlin.math.max

/**
 * 顔アイコン用の表示を行うための縦軸用レンダラ.
 * ベースは[YAxisRenderer].
 */
internal class FaceIconAxisRenderer(
    private val showFaces: Boolean,
    private val chart: LineChart,
    private val title: String?,
    viewPortHandler: ViewPortHandler,
    yAxis: YAxis,
    trans: Transformer,
) : YAxisRenderer(viewPortHandler, yAxis, trans) {

    override fun drawYLabels(canvas: Canvas, fixedPosition: Float, positions: FloatArray, offset: Float) {
        val paint = mAxisLabelPaint
        // Disabled bottom or top entries are skipped, e.g. 5 entries with both disabled draw i =
        // 1..3.
        val from = if (!mYAxis.isDrawBottomYLabelEntryEnabled) 1 else 0
        val to = if (mYAxis.isDrawTopYLabelEntryEnabled) mYAxis.mEntryCount else mYAxis.mEntryCount - 1
        for (i in from until to) {
            // positions holds x,y pairs, so entry i's y is at i * 2 + 1, e.g. i = 2 reads index 5.
            val yPos = positions[i * 2 + 1] + offset
            if (!showFaces) {
                canvas.drawText(mYAxis.getFormattedLabel(i), fixedPosition, yPos, mAxisLabelPaint)
            } else {
                val label = mYAxis.getFormattedLabel(i)
                val src = when (label) {
                    ScaleFace.Face00.getLabel() -> ScaleFace.Face00.getRes()
                    ScaleFace.Face01.getLabel() -> ScaleFace.Face01.getRes()
                    ScaleFace.Face02.getLabel() -> ScaleFace.Face02.getRes()
                    ScaleFace.Face03.getLabel() -> ScaleFace.Face03.getRes()
                    ScaleFace.Face04.getLabel() -> ScaleFace.Face04.getRes()
                    ScaleFace.Face05.getLabel() -> ScaleFace.Face05.getRes()
                    else -> {
                        // A label with no matching face is drawn as text, and continue skips the
                        // bitmap step.
                        canvas.drawText(label, fixedPosition, yPos, mAxisLabelPaint)
                        continue
                    }
                }
                val drawable = ContextCompat.getDrawable(chart.context, src) as Drawable
                val bitmap = drawable.toBitmap()

                // The bitmap's right edge sits at fixedPosition and its center at yPos - textSize
                // / 2, e.g. textSize 30 and height 40 give a top of yPos - 35.
                canvas.drawBitmap(
                    bitmap,
                    fixedPosition - bitmap.width,
                    yPos - paint.textSize / 2.0f - bitmap.height / 2.0f,
                    paint
                )
            }
        }

        // run lets return@run skip only the title when it is null, without leaving drawYLabels.
        kotlin.run {
            if (title == null) {
                return@run
            }
            val viewPortOffsetX = chart.viewPortHandler.contentLeft()
            // For an inverted axis this is the first non-negative entry of positions; otherwise it
            // is the last entry, the final pair's y; an empty array gives 0.
            val valuePos = chart.run {
                if (axisLeft.isInverted) {
                    positions.firstOrNull { it >= 0 } ?: 0.0f
                } else {
                    if (positions.isNotEmpty()) positions.last() else 0.0f
                }
            }
            val y = valuePos + offset - paint.textSize

            // The lines are reversed so the last line is lowest, and each earlier line rises by
            // textSize, e.g. 30 pixels at textSize 30.
            val titleList = title.split("\n").reversed().withIndex()
            for (item in titleList) {
                val title = item.value
                val index = item.index

                // 座標
                val pos = PointF(0.0f, 0.0f)

                // 左寄せ（テキストの幅の半分だけ右に補正）
                // 右寄せ（テキストの幅の分だけ左に補正）
                paint.measureText(title).also { textWidth ->
                    pos.x = max(textWidth / 2, textWidth - viewPortOffsetX)
                    // The offset is max(half width, width - contentLeft), e.g. width 80 and
                    // contentLeft 50 give 40; inside the chart it is negated.
                    pos.x = if (mYAxis.labelPosition == YAxis.YAxisLabelPosition.INSIDE_CHART) -pos.x else pos.x
                }
                // Y座標としては、indexに応じて上にずらす。（indexが大きいほどyの値が小さくなる＝上にずれていく）
                pos.y = (-paint.textSize) * index

                // プロパティの設定
                paint.textAlign = if (mYAxis.labelPosition == YAxis.YAxisLabelPosition.INSIDE_CHART)
                    // textAlign is not restored afterwards, so later text drawn with
                    // mAxisLabelPaint keeps it.
                    Paint.Align.LEFT
                else
                    Paint.Align.RIGHT

                // x: ビューポート左端のオフセット + 補正値
                // y: 開始位置からindexに応じてずらした位置
                canvas.drawText(
                    title,
                    pos.x + viewPortOffsetX,
                    pos.y + y,
                    paint
                )
            }
        }
    }
}
