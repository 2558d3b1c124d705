/*
 * Builds a styled button view from a part map, inflating its layout binding lazily on first use.
 * createView requires child style properties, applies font and colour styling, sets the label text
 * and returns the binding root. Subclasses hook in by overriding applyStyle or bindText. The
 * nested IME variant turns a click into a back key press sent through the input method manager.
 */
package app.form

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.ui.binding.WidgetButtonBinding
import data.map.backgroundColor
import data.map.borderColor
import data.map.fontColor
import data.map.fontSize
import data.map.getLabel
import data.map.isBold
import ui.input.inputMethodManager
import ui.style.Component.PartComponent
import ui.style.applyTint
import ui.style.getLayerItem
import ui.style.inflateWith
import ui.style.setBold
import ui.style.setTextColorIfSet
import ui.style.setTextSizeIfSet

open class ButtonWidget(
    private val context: Context,
    part: Map<String, Any?>,
): PartComponent(part) {
    val binding: WidgetButtonBinding by lazy {
        context.inflateWith(WidgetButtonBinding::inflate)
    }

    /**
     * Returns null without inflating anything when the part has no child properties; otherwise
     * styling runs before the text is bound.
     */
    override fun createView(): View? {
        val style = childProperties ?: return null
        applyStyle(style)
        bindText()
        return binding.root
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        binding.button.setOnClickListener(listener)
    }

    open fun applyStyle(style: Map<String, Any?>) {
        binding.button.setBold(style.isBold)
        binding.button.setTextSizeIfSet(style.fontSize)
        binding.button.setTextColorIfSet(style.fontColor)

        // The button background must be a LayerDrawable with at least two layers: layer 0 is
        // tinted with the fill colour and layer 1 with the border colour. A null border colour
        // becomes 0, which as an ARGB value is fully transparent.
        val background = binding.button.background as LayerDrawable
        background
            .getLayerItem(0)
            .applyTint(style.backgroundColor)
        background
            .getLayerItem(1)
            .setTint(style.borderColor ?: 0)
    }

    open fun bindText() {
        binding.button.text = part.getLabel()
    }

    class ImeKeyButtonWidget(
        private val context: Context,
        part: Map<String, Any?>
    ): ButtonWidget(context, part){

        /**
         * This replaces any click listener set earlier through setOnClickListener, and a listener
         * set after createView replaces this one instead. With no input method manager, no
         * listener is installed and the button only shows its label.
         */
        override fun bindText() {
            super.bindText()

            val inputManager = context.inputMethodManager ?: return

            binding.button.setOnClickListener {
                inputManager.sendKeyEvents(it)
            }
        }

        companion object {
            /**
             * A down event followed by an up event for the back key, so the pair reads as one
             * complete key press.
             */
            fun InputMethodManager.sendKeyEvents(view: View) {
                this.dispatchKeyEventFromInputMethod(view, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                this.dispatchKeyEventFromInputMethod(view, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))

            }
        }
    }
    /**
     * Adds no members, so it behaves exactly as ButtonWidget, as do the nested variants below it.
     */
    class PrimaryButtonWidget(context: Context, part: Map<String, Any?>)
        : ButtonWidget(context, part)

    class SecondaryButtonWidget(context: Context, part: Map<String, Any?>)
        : ButtonWidget(context, part)

    class TertiaryButtonWidget(context: Context, part: Map<String, Any?>)
        : ButtonWidget(context, part)

    class OutlineButtonWidget(context: Context, part: Map<String, Any?>)
        : ButtonWidget(context, part)

    class TextButtonWidget(context: Context, part: Map<String, Any?>)
        : ButtonWidget(context, part)

}
