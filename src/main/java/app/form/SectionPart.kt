package app.form

import android.content.Context
import android.view.View
import app.ui.binding.WidgetSectionBinding
import app.ui.ruby.TextPartRenderer
import data.map.Attributes
import data.map.getBackgroundColor
import data.map.getFontColor
import data.map.getFontSize
import data.map.getLabel
import data.map.isBold
import ui.style.Component.PartComponent
import ui.style.inflater
import ui.style.isBold
import ui.style.setBackgroundColorIfSet
import ui.style.setTextColorIfSet
import ui.style.setTextSizeIfSet

/**
 * Section/headline component driven by a [WidgetSectionBinding].
 *
 * This component is responsible for rendering a section label and applying
 * section-specific styling such as bold text and colors. The visual layout is
 * handled by the associated binding, while this class acts as the controller
 * that decides how attributes are applied.
 *
 * ### Usage
 * Typically created through the convenience constructor, which inflates the
 * binding automatically:
 * ```
 * val section = SectionPart(context, part)
 * ```
 *
 * @param binding Inflated [WidgetSectionBinding] holding the section views.
 * @param part    Raw component description (label, attributes).
 */
internal class SectionPart(
    private val binding: WidgetSectionBinding,
    part: Map<String, Any?>,
) : PartComponent(part) {

    /**
     * @param context Android [Context] used to inflate the [WidgetSectionBinding].
     * @param part    Raw component description (label, attributes).
     */
    constructor(
        context: Context,
        part: Map<String, Any?>,
    ) : this(context.inflater(WidgetSectionBinding::inflate), part)

    /**
     * All styling, including the background, goes on the section view rather than on the root.
     */
    private fun applyStyle(style: Attributes) {
        binding.section.run {
            isBold = style.isBold()
            setTextSizeIfSet(style.getFontSize())
            setTextColorIfSet(style.getFontColor())
            setBackgroundColorIfSet(style.getBackgroundColor())
        }
    }

    private fun setLabel(label: String) {
        binding.section.text = label
    }

    /**
     * Requires a label and a style map. If either is missing, no view is created.
     * Applies style and label, then the section's text decorations.
     *
     * @return Inflated and configured [View] or `null` if invalid data.
     */
    override fun createView(): View? {
        // The label is checked before the style, and a missing one returns null. The convenience
        // constructor has already inflated the binding, so that layout is created even when no
        // view is returned. An empty label is still accepted.
        val label = part.getLabel() ?: return null
        val style = childProperties ?: return null
        applyStyle(style)
        setLabel(label)

        // Applies section-specific effects
        applyDecorations()

        return binding.root
    }

    /**
     * Runs after the label is set, so the decorations see the final text.
     */
    fun applyDecorations() {
        TextPartRenderer.renderText(part, binding.root)
    }
}
