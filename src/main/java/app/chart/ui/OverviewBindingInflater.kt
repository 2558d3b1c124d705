/*
 * Stateless function object inflating WidgetV0500ChartBinding from a LayoutInflater with no
 * parent; used by OverviewBindingProvider.
 */
package app.chart.ui

import android.view.LayoutInflater
import app.ui.binding.WidgetV0500ChartBinding

internal object OverviewBindingInflater : (LayoutInflater) -> WidgetV0500ChartBinding {

    override fun invoke(inflater: LayoutInflater): WidgetV0500ChartBinding {
        return WidgetV0500ChartBinding.inflate(inflater)
    }
}
