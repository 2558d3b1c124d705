package app.chart.ui

import ui.style.inflateWith
import app.ui.binding.FrameTextBinding2

/**
 * Factory that inflates a new FrameTextBinding2 with the widget's context on every call.
 */
internal class HospitalActionBindingProvider(
    private val widget: HospitalNative,
) : () -> FrameTextBinding2 {
    override fun invoke(): FrameTextBinding2 {
        return inflateWith(widget.context, FrameTextBinding2::inflate)
    }
}
