package app.chart.ui

import ui.style.inflateWith
import app.ui.binding.FrameTextBinding

/**
 * Factory that inflates a new FrameTextBinding with the widget's context on every call.
 */
internal class HospitalActionBindingProvider(
    private val widget: HospitalNative,
) : () -> FrameTextBinding {
    override fun invoke(): FrameTextBinding {
        return inflateWith(widget.context, FrameTextBinding::inflate)
    }
}
