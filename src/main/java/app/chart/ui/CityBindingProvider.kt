/*
 * Factory that inflates a CityBinding through inflateWith, using the widget's context, on every
 * call.
 */
package app.chart.ui

import ui.style.inflateWith
import app.ui.binding.CityBinding

internal class CityBindingProvider(
    private val widget: HospitalNative,
) : () -> CityBinding {
    override fun invoke(): CityBinding {
        return inflateWith(widget.context, CityBinding::inflate)
    }
}
