/*
 * Factory that inflates a TripleTextBinding through inflateWith, using the widget's context, on
 * every call.
 */
package app.chart.ui

import ui.style.inflateWith
import app.ui.binding.TripleTextBinding

internal class HospitalNormalBindingProvider(
    private val widget: HospitalNative,
) : () -> TripleTextBinding {
    override fun invoke(): TripleTextBinding {
        return inflateWith(widget.context, TripleTextBinding::inflate)
    }
}
