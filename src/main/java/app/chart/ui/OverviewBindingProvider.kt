/*
 * Each call returns the WidgetV0500ChartBinding that inflateWith produces from the stored context
 * and OverviewBindingInflater.
 */
package app.chart.ui

import android.content.Context
import app.ui.binding.WidgetV0500ChartBinding
import ui.style.inflateWith

internal class OverviewBindingProvider(private val context: Context) : () -> WidgetV0500ChartBinding {

    override fun invoke(): WidgetV0500ChartBinding {
        return context.inflateWith(OverviewBindingInflater)
    }

}
