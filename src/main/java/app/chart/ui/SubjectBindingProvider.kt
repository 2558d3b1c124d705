/*
 * Factory that inflates a FooterIncludeBinding through inflateWith, using the widget's context, on
 * every call.
 */
package app.chart.ui

import ui.style.inflateWith
import app.ui.binding.FooterIncludeBinding

internal class SubjectBindingProvider(
    private val widget: HospitalNative,
) : () -> FooterIncludeBinding {
    override fun invoke(): FooterIncludeBinding {
        return inflateWith(widget.context, FooterIncludeBinding::inflate)
    }
}
