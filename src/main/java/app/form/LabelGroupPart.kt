/*
 * Builds a group of text lines from a part's child entries, each line showing a label, a value and
 * a unit. The group's createView returns null when childProperties is null. Otherwise it paints
 * the background, creates one LabelItemPart per child into the labels container with the group
 * style handed down, and then lets the text and required-label renderers decorate the root. Each
 * item resolves its own style and skips creating its view when it has none.
 */
package app.form

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.config.Source
import app.ui.binding.WidgetLabelGroupBinding
import app.ui.binding.WidgetLabelItemBinding
import app.ui.ruby.LabelPartRenderer
import app.ui.ruby.TextPartRenderer
import data.map.Attributes
import data.map.forEachChild
import data.map.getBackgroundColor
import data.map.getFontColor
import data.map.getFontSize
import data.map.getLabel
import data.map.getNestedStyle
import data.map.getPartMeasurementUnit
import data.map.getPartValue
import data.map.isBold
import ui.style.Component.PartComponent
import ui.style.inflateWithParent
import ui.style.inflater
import ui.style.isBold
import ui.style.setBackgroundColorIfSet
import ui.style.setTextColorIfSet
import ui.style.setTextSizeIfSet

class LabelGroupPart(
    context: Context,
    part: Map<String, Any?>,
) : PartComponent(part) {

    private val binding by lazy {
        context.inflater(WidgetLabelGroupBinding::inflate)
    }

    override fun createView(): View? {
        val style = childProperties ?: return null
        applyStyle(style)
        bindLabels()
        applyExtras()
        return binding.root
    }

    private fun applyStyle(style: Attributes) {
        binding.root.setBackgroundColorIfSet(style.getBackgroundColor())
    }

    private fun bindLabels() {
        part.forEachChild {
            // The group's childProperties is only the fallback style here, so an item with its own
            // nested style ignores it.
            LabelItemPart(it.toPropertiesMap(), binding.labels, childProperties).resolveView()
        }
    }

    private fun applyExtras() {
        TextPartRenderer.renderTextAt(part, binding.root, index = 0)
        LabelPartRenderer.renderLabelRequired(part, binding.root, false)
    }

    class LabelItemPart(
        part: Map<String, Any?>,
        parent: ViewGroup,
        properties: Attributes?,
    ) : PartComponent(part) {

        private val binding by lazy {
            parent.inflateWithParent(WidgetLabelItemBinding::inflate)
        }

        // The part's own nested style wins over the style handed down by the group
        private val itemStyle by lazy {
            (part.getNestedStyle() ?: properties)?.let(Source.Part.Style::of)
        }

        /**
         * Null when the item has neither a nested style nor an inherited one, which makes
         * createView return no view.
         */
        override val childProperties: Attributes?
            get() = itemStyle?.toPropertiesMap()

        override fun createView(): View? {
            val style = childProperties ?: return null
            applyStyle(style)
            bindText()

            return binding.root
        }

        private fun applyStyle(style: Attributes) {
            val view = binding.root
            view.isBold = style.isBold()
            view.setTextSizeIfSet(style.getFontSize())
            view.setTextColorIfSet(style.getFontColor())
        }

        private fun bindText() {
            val label = part.getLabel()?.plus(" ").orEmpty()
            // A missing value and an empty value both show as "--".
            val value = part.getPartValue()?.toString()?.ifEmpty { "--" } ?: "--"
            val unit = part.getPartMeasurementUnit()?.let { " $it" } ?: ""

            // For example, label "Weight", value 72 and unit "kg" give "Weight 72 kg". With no
            // label and no unit the text is just "72".
            binding.root.text = label + value + unit
        }
    }
}
