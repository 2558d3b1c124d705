/*
 * Maps an axis value to a face label: the value is truncated to an Int key of labels, and the
 * stored string is matched against each ScaleFace's getSrc.
 */
package app.chart.ui

import app.chart.ui.RetrospectiveNative.ScaleFace
import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.HashMap

/**
 * 顔アイコン用のカスタムラベルフォーマッタ。
 */
internal class FaceValueFormatter(private val labels: HashMap<Int, String>) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        // A missing key yields an empty label, just like an unmatched string below.
        val label = labels[value.toInt()] ?: return ""
        return when (label) {
            ScaleFace.Face00.getSrc() -> ScaleFace.Face00.getLabel()
            ScaleFace.Face01.getSrc() -> ScaleFace.Face01.getLabel()
            ScaleFace.Face02.getSrc() -> ScaleFace.Face02.getLabel()
            ScaleFace.Face03.getSrc() -> ScaleFace.Face03.getLabel()
            ScaleFace.Face04.getSrc() -> ScaleFace.Face04.getLabel()
            ScaleFace.Face05.getSrc() -> ScaleFace.Face05.getLabel()
            else -> ""
        }
    }
}
