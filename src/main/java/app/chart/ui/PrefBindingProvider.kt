/*
 * Factory that inflates a HeaderIncludeBinding through inflateWith, using the widget's context, on
 * every call.
 */
package app.chart.ui

import ui.style.inflateWith
import app.ui.binding.HeaderIncludeBinding

internal class PrefBindingProvider(
    private val widget: HospitalNative,
) : () -> HeaderIncludeBinding {
    override fun invoke(): HeaderIncludeBinding {
        return inflateWith(widget.context, HeaderIncludeBinding::inflate)
    }
}
