/*
 * Factory that inflates an IconTextRowBinding through inflateWith, using the widget's context, on
 * every call.
 */
package app.chart.ui

import ui.style.inflateWith
import app.ui.binding.IconTextRowBinding

internal class ItemBindingProvider(
    private val widget: HospitalNative,
) : () -> IconTextRowBinding {
    override fun invoke(): IconTextRowBinding {
        return inflateWith(widget.context, IconTextRowBinding::inflate)
    }
}
