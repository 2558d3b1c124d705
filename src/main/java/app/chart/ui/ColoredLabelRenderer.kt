package app.chart.ui

import android.graphics.Canvas
import android.graphics.Color
import n6.h_2
import v6.k_2
import w6.d_2
import w6.f_2
import w6.i_2

/**
 * ラベルに「日」「土」が含まれる場合に色を変えて描画するレンダラ.
 */
internal class ColoredLabelRenderer(
    viewPortHandler: i_2, xAxis: h_2, trans: f_2
) : k_2(viewPortHandler, xAxis, trans) {

    override fun f(
        c: Canvas, label: String, x: Float, y: Float, anchor: d_2, angleDegrees: Float
    ) {
        // Each line after the first is shifted down by textSize + 12; with textSize 30 the second
        // line is at y + 42.
        label.split("\n").forEachIndexed { i, s ->
            val dy = (this.e.textSize + 12) * i
            this.e.let { paint ->
                when {
                    // The colour is chosen from the whole label, so all its lines share one
                    // colour, and a label with both characters is red. Resetting to black
                    // otherwise keeps a colour from carrying over to the next label.
                    label.contains('日') -> paint.color = Color.RED
                    label.contains('土') -> paint.color = Color.BLUE
                    else -> paint.color = Color.BLACK
                }
                w6.h_2.g(c, s, x, y + dy, paint, anchor, angleDegrees)
            }
        }
    }
}
