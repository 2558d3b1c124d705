package app.chart.ui

import p6.e_2

internal class MapAxisFormatter(private val labels: Map<String, String>) : e_2() {

    /**
     * For 3.0 the keys "3.0" and then "3" are tried. toInt truncates, so 2.7 falls back to key
     * "2". Unmatched values show value.toString().
     */
    override fun d(value: Float): String {
        return labels[value.toString()] ?: labels[value.toInt().toString()] ?: value.toString()
    }
}
