package app.chart.ui

import ui.style.inflateWith
import app.ui.binding.ContainerBinding3

/**
 * Factory that inflates a new ContainerBinding3 with the widget's context on every call.
 */
internal class HospitalActionBindingProvider(
    private val widget: HospitalNative,
) : () -> ContainerBinding3 {
    override fun invoke(): ContainerBinding3 {
        return inflateWith(widget.context, ContainerBinding3::inflate)
    }
}
