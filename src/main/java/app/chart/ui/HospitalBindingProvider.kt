/*
 * Factory that inflates a DualPanelBinding through inflateWith, using the widget's context, on
 * every call.
 */
package app.chart.ui

import ui.style.inflateWith
import app.ui.binding.DualPanelBinding

internal class HospitalBindingProvider(
    private val widget: HospitalNative,
) : () -> DualPanelBinding {
    override fun invoke(): DualPanelBinding {
        return inflateWith(widget.context, DualPanelBinding::inflate)
    }
}
