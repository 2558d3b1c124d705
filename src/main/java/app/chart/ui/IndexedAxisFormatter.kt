package app.chart.ui

import kotlin.math.roundToInt
import p6.e_2

internal class IndexedAxisFormatter(
    private val axis: n6.h_2,
    private val step: Float,
    private val labels: List<String>,
) : e_2() {

    /**
     * value is turned into steps from axis.n(), e.g. (7 - 5) / 2 = 1.0, before it becomes an
     * index. An index outside labels throws IndexOutOfBoundsException.
     */
    override fun d(value: Float): String {
        val idx = ((value - axis.n()) / step).roundToInt()
        return labels[idx]
    }
}
