/*
 * Builds the label row for a form part and inserts it at the top of a parent container.
 * renderLabel works out whether the part is required from its validations, then hands off to
 * renderLabelRequired. That method inflates a label binding only when the label is shown or the
 * part is required. It applies the "label" style, and the "label-required" style and marker only
 * when required. Last it sets the label text, with an optional ruby line.
 */
package app.ui.ruby

import android.view.View
import android.view.ViewGroup
import app.ui.binding.ViewLabelBinding
import data.map.getBackgroundColor
import data.map.getExtra
import data.map.getFontColor
import data.map.getFontSize
import data.map.getLabel
import data.map.getNestedStyle
import data.map.getOtherStyle
import data.map.getValidations
import data.map.isBold
import data.map.isLabelDisplayed
import data.validation.findByLabel
import ui.span.appendText
import ui.span.createRubySpan
import ui.style.inflater
import ui.style.resolveTextSize
import ui.style.setBackgroundColorIfSet
import ui.style.setBackgroundTintIfSet
import ui.style.setBold
import ui.style.setTextColorIfSet
import ui.style.setTextSizeIfSet

object LabelPartRenderer {

    fun renderLabel(part: Map<String, Any?>, parent: ViewGroup) {
        // A part counts as required when its validations hold an entry labelled "required".
        val isRequired = part.getValidations().findByLabel("required") != null
        renderLabelRequired(part, parent, isRequired)
    }

    /** The same as [renderLabel]. */
    fun render(part: Map<String, Any?>, parent: ViewGroup) = renderLabel(part, parent)

    /**
     * [isRequired] says whether the part is required: it shows the label and the required marker.
     */
    fun renderLabelRequired(part: Map<String, Any?>, parent: ViewGroup, isRequired: Boolean) {
        // A required part gets a label row even when label display is off, so the marker has
        // somewhere to appear.
        if (part.isLabelDisplayed() || isRequired) {
            val binding = parent.context.inflater(ViewLabelBinding::inflate)
            binding.bindLabel(part)
            if (isRequired) {
                binding.bindRequiredLabel(part)
            }
            binding.bindRuby(part)
            // Index 0 places the label above any children the parent already has, whatever order
            // parts are rendered in.
            parent.addView(
                binding.root,
                0,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }
    }

    private fun ViewLabelBinding.bindLabel(part: Map<String, Any?>) {
        // With no "label" style the text view and root keep their inflated look.
        val style = part.getOtherStyle("label") ?: return
        label.setBold(style.isBold())
        label.setTextSizeIfSet(style.getFontSize())
        label.setTextColorIfSet(style.getFontColor())
        root.setBackgroundColorIfSet(style.getBackgroundColor())
    }

    private fun ViewLabelBinding.bindRequiredLabel(part: Map<String, Any?>) {
        // The marker is made visible only after a "label-required" style is found; without one it
        // keeps its inflated visibility.
        val style = part.getOtherStyle("label-required") ?: return
        required.setBold(style.isBold())
        required.setTextSizeIfSet(style.getFontSize())
        required.setTextColorIfSet(style.getFontColor())
        required.setBackgroundTintIfSet(style.getBackgroundColor())
        required.visibility = View.VISIBLE
    }

    private fun ViewLabelBinding.bindRuby(part: Map<String, Any?>) {
        // A part with no label leaves the inflated text in place, even if it has a ruby value.
        val label = part.getLabel() ?: return
        // Ruby text sits on its own line above the label at two thirds of the label's text size.
        this.label.text = (part.getExtra()["ruby"] as? String)?.let {
            // The ruby size is two thirds of the resolved label size: a resolved size of 30
            // becomes 30 / 3 = 10, then 10 * 2 = 20.
            createRubySpan(it, this.label.resolveTextSize(part.getNestedStyle()).div(3) * 2)
                .appendText("\n")
                .appendText(label)
        } ?: label
    }
}
