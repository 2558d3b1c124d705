/*
 * Stateless function object that inflates WidgetV0500FixedGskGraphInfoBinding from a
 * LayoutInflater with no parent; GraphInfoBindingProvider hands it to inflateWith.
 */
package app.chart.ui

import android.view.LayoutInflater
import app.ui.binding.WidgetV0500FixedGskGraphInfoBinding

internal object GraphInfoBindingInflater : (LayoutInflater) -> WidgetV0500FixedGskGraphInfoBinding {

    override fun invoke(inflater: LayoutInflater): WidgetV0500FixedGskGraphInfoBinding {
        return WidgetV0500FixedGskGraphInfoBinding.inflate(inflater)
    }
}
