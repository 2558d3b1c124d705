/*
 * Renders a part's label as an underlined button that callers can attach a click listener to.
 * createView returns null without a style map; otherwise it styles the button and then sets its
 * text. The binding is lazy, so whichever of createView or setOnClick runs first inflates it.
 */
package app.form

import android.content.Context
import android.graphics.Paint
import android.view.View
import app.ui.binding.WidgetLinkBinding
import data.map.Attributes
import data.map.getFontColor
import data.map.getFontSize
import data.map.getLabel
import data.map.isBold
import ui.style.Component.PartComponent
import ui.style.inflater
import ui.style.isBold
import ui.style.setTextColorIfSet
import ui.style.setTextSizeIfSet

/**
 * Link-style component showing the part's label underlined.
 * @param context context
 * @param part part
 */
internal open class LinkPart(
    context: Context,
    part: Map<String, Any?>,
) : PartComponent(part) {

    open val binding: WidgetLinkBinding by lazy {
        context.inflater(WidgetLinkBinding::inflate)
    }

    override fun createView(): View? {
        val style = childProperties ?: return null
        applyStyle(style)
        bindLabel()

        return binding.root
    }

    open fun setOnClick(listener: View.OnClickListener) {
        binding.button.setOnClickListener(listener)
    }

    open fun applyStyle(style: Attributes) {
        binding.button.run {
            isBold = style.isBold()
            setTextSizeIfSet(style.getFontSize())
            setTextColorIfSet(style.getFontColor())
            // OR-ing keeps any paint flags already set while adding the underline.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    open fun bindLabel() {
        binding.button.text = part.getLabel()
    }
}
