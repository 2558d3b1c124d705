/*
 * Each call returns the WidgetV0500FixedGskGraphInfoBinding that inflateWith produces from the
 * stored context and GraphInfoBindingInflater.
 */
package app.chart.ui

import android.content.Context
import app.ui.binding.WidgetV0500FixedGskGraphInfoBinding
import ui.style.inflateWith

internal class GraphInfoBindingProvider(private val context: Context) : () -> WidgetV0500FixedGskGraphInfoBinding {

    override fun invoke(): WidgetV0500FixedGskGraphInfoBinding {
        return context.inflateWith(GraphInfoBindingInflater)
    }

}
