/*
 * Looks up axis labels in a map keyed by strings.
 */
package app.chart.ui

import com.github.mikephil.charting.formatter.ValueFormatter

internal class MapAxisFormatter(private val labels: Map<String, String>) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        // For 2.5 it tries "2.5", then the truncated "2", and falls back to "2.5".
        return labels[value.toString()] ?: labels[value.toInt().toString()] ?: value.toString()
    }
}
