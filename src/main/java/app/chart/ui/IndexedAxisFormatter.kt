package app.chart.ui

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.roundToInt

internal class IndexedAxisFormatter(
    private val axis: XAxis,
    private val step: Float,
    private val labels: List<String>,
) : ValueFormatter() {

    /**
     * value is turned into steps from axis.axisMinimum, e.g. (7 - 5) / 2 = 1.0, before it becomes an
     * index. An index outside labels throws IndexOutOfBoundsException.
     */
    override fun getFormattedValue(value: Float): String {
        val idx = ((value - axis.axisMinimum) / step).roundToInt()
        return labels[idx]
    }
}
