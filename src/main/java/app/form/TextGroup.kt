/*
 * Renders a group part as a set of text or digits-only inputs, one item per child, and validates
 * them together. createView builds the items into the group layout, giving each one the group's
 * childProperties as a fallback style, then renders the group's text and label. Each item copies
 * its input into a SnapshotHolder through a text watcher. The group's required check reads the
 * live input text, while each item's own rules read that copy.
 */
package app.form

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.ViewGroup
import app.base.SnapshotHolder
import app.config.Source
import app.res.ColorRes
import app.ui.binding.*
import app.ui.ruby.LabelPartRenderer
import app.ui.ruby.TextPartRenderer
import data.map.*
import ui.style.*

/**
 * Composite part containing multiple text/number inputs.
 * Validates its children as a group and renders the group's text and label.
 */
class TextGroup(context: Context, part: ValueMap) : Component.SimpleComponent(part) {

    private val binding by lazy { context.inflateWith(WidgetTextGroupBinding::inflate) }
    // Holds only the children whose view came out non-null, in child order; apply, isVisible and
    // getLabel all walk this list.
    private val items = ArrayList<TextItem>()

    override fun createView(): View? = childProperties?.also { style ->
        applyValidationStyle(style)
        buildItems()
        applyLayouts()
    }?.let { binding.root }

    override fun apply() = items.forEach { it.apply() }

    override fun isVisible(): Boolean {
        // This reset is the only thing that clears an earlier error tint, since getErrorMessage
        // only ever marks an item invalid.
        items.forEach { it.setValidState(true) }

        part.validations.findValidation("required")?.let { req ->
            if (items.any { !it.text.isNullOrEmpty() }.not()) {
                items.forEach { it.setValidState(false) }
                binding.validations.apply {
                    text = req.message
                    visibility = View.VISIBLE
                }
                return false
            }
        }

        // Stops at the first item with an error, so later items keep the valid tint from the reset
        // even if they would fail.
        items.forEach { item ->
            item.getErrorMessage()?.let { error ->
                binding.validations.apply {
                    text = error
                    visibility = View.VISIBLE
                }
                return false
            }
        }

        binding.validations.apply {
            text = null
            visibility = View.GONE
        }
        return true
    }

    // Joins the items' label JSON with commas, so two items whose labels are a and b give "a,b".
    override fun getLabel(): String? = when {
        items.isEmpty() -> null
        else -> items.joinToString(separator = ",") { it.getLabel().toString() }
    }

    // Only a child of type WNumber gets the digits-only input; every other type becomes a plain
    // TextItem.
    private fun buildItems() = part.forEachChild { child ->
        val item = when (child.partTypeComponentName) {
            "WNumber" -> NumberItem(child, binding.items, childProperties)
            else -> TextItem(child, binding.items, childProperties)
        }
        // Items whose view is null are left out of validation, clearing and labels.
        if (item.view != null) items.add(item)
    }

    private fun applyLayouts() {
        TextPartRenderer.renderTextAt(part, binding.root, 0)
        LabelPartRenderer.renderLabel(part, binding.root)
    }

    private fun applyValidationStyle(style: ValueMap) {
        binding.validations.applyTextColor(style.errorHighlightColor)
    }

    /** Individual text input within a group with customizable validation. */
    open class TextItem(
        part: ValueMap,
        parent: ViewGroup,
        style: ValueMap?,
        val validations: ValueMaps = part.validations
    ) : Component.SimpleComponent(part) {

        /**
         * Inflates into the group's items container and attaches there, so the rows appear in the
         * order the items are built.
         */
        open val itemBinding by lazy { parent.inflateAndAttach(WidgetTextItemBinding::inflate) }
        /**
         * Starts from the part's value as text, or empty when there is none; updateValue then
         * keeps it in step with the input.
         */
        private val textValue by lazy { SnapshotHolder(part.partValue?.toString().orEmpty()) }
        /**
         * The part's own style wins over the group's. With neither, childProperties is null and
         * createView returns no view.
         */
        private val styleHolder by lazy { (part.style ?: style)?.let { Source.Part.Style.of(it) } }

        override fun createView(): View? = childProperties?.also { style ->
            applyStyle(style)
            bindItem()
        }?.let { itemBinding.root }

        /**
         * Clearing the input runs the text watcher from bindItem, which also resets the stored
         * value.
         */
        override fun apply() = itemBinding.input.setText(null)

        /**
         * Also tints the border invalid when a rule fails, because getErrorMessage does that as it
         * checks.
         */
        override fun isVisible(): Boolean = getErrorMessage() == null

        override fun getLabel(): String? = part.toPartJson(textValue.current)

        override val childProperties: ValueMap? get() = styleHolder?.raw

        private val context: Context get() = itemBinding.root.context

        val text: CharSequence? get() = itemBinding.input.text

        /**
         * Null is stored as an empty string, so the rules below can always take the length.
         */
        fun updateValue(text: Editable?) {
            if (text == null) {
                textValue.setValue("")
                return
            }
            textValue.setValue(text.toString())
        }

        fun setValidState(isValid: Boolean) {
            // Layer 1 of the input background is the border. A valid item uses borderColor or the
            // default colour, an invalid one errorHighlightColor or the error colour.
            val drawable = itemBinding.input.background as LayerDrawable
            val tintColor = if (isValid) {
                childProperties?.borderColor ?: context.getColor(ColorRes.DEFAULT)
            } else {
                childProperties?.errorHighlightColor ?: context.getColor(ColorRes.ERROR)
            }
            drawable.getLayerItem(1).setTint(tintColor)
        }

        open fun applyStyle(style: ValueMap) {
            val fontSize = style.fontSize
            itemBinding.label.applyTextSize(fontSize)
            itemBinding.input.applyTextSize(fontSize)
            itemBinding.unit.applyRelativeTextSize(fontSize, -2F)
            val fontColor = style.fontColor
            itemBinding.label.applyTextColor(fontColor)
            itemBinding.input.applyTextColor(fontColor)
            itemBinding.label.applyBoldStyle(style.boldStyle)
            itemBinding.input.applyBoldStyle(style.boldStyle)

            val drawable = itemBinding.input.background as LayerDrawable
            drawable.getLayerItem(0).applyTint(style.backgroundColor)
            drawable.getLayerItem(1).applyTint(style.borderColor)
        }

        /**
         * Checks the rules in a fixed order and returns the first failing message, with the
         * literal {$0} and {$1} replaced by the limits; null means every present rule passed.
         */
        fun getErrorMessage(): String? {
            val req = validations.findValidation("required")
            if (req != null && textValue.current.length == 0) {
                setValidState(false)
                return req.message
            }
            val sLen = validations.findValidation("string_length")
            if (sLen != null) {
                val max = sLen.extra.max
                // With a required rule the reported minimum is at least 1. A stored min of 0 and
                // max of 10 then give a message with 1 and 10 for a 12-character text.
                val min = if (req == null) sLen.extra.min else maxOf(1, sLen.extra.min)
                val length = textValue.current.length
                if (min > length || length > max) {
                    setValidState(false)
                    return sLen.message
                        .replace("{\$0}", min.toString())
                        .replace("{\$1}", max.toString())
                }
            }
            val digX = validations.findValidation("digit_count_upto_x")
            if (digX != null) {
                val max = digX.extra.max
                // Counts every character, not only digits: with max 4, "12.5" has length 4 and
                // passes, while "12.50" fails.
                if (textValue.current.length > max) {
                    setValidState(false)
                    return digX.message.replace("{\$0}", max.toString())
                }
            }
            val numDec = validations.findValidation("number_decimal_only")
            if (numDec != null) {
                // matches needs the whole text to fit the condition pattern, not just some part of
                // it.
                val pattern = (numDec.condition ?: "").toRegex()
                if (!textValue.current.matches(pattern)) {
                    setValidState(false)
                    return numDec.message
                }
            }
            val digDecXY = validations.findValidation("digit_decimal_count_x_y")
            if (digDecXY != null) {
                val (maxWhole, maxDecimals) = digDecXY.extra.range
                val parts = textValue.current.split('.')
                // Passes only when the text has at most one dot, the whole part has at most
                // maxWhole characters and the fraction has at most maxDecimals. With a range of
                // (3, 2), "123.45" passes, while "1234" and "1.2.3" fail.
                if ((parts.size > 2 || parts[0].length > maxWhole || (parts.getOrNull(1)?.length ?: 0) > maxDecimals).not()) {
                    return null
                }
                setValidState(false)
                return digDecXY.message
                    .replace("{\$0}", maxWhole.toString())
                    .replace("{\$1}", maxDecimals.toString())
            }
            return null
        }

        private fun bindItem() {
            itemBinding.label.text = part.label
            part.partMeasurementUnit?.let { unit ->
                itemBinding.unit.apply {
                    visibility = View.VISIBLE
                    text = unit
                }
            }
            // Attached before the setText below, so setting the initial text also runs updateValue
            // with that same text.
            itemBinding.input.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    updateValue(s)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            itemBinding.input.setText(textValue.current)
            itemBinding.input.hint = part.placeholder
            val drawable = itemBinding.input.background as LayerDrawable
            val borderLayer = drawable.getLayerItem(1)
            // Sets the starting border tint the same way setValidState does for a valid item.
            borderLayer.setTint(childProperties?.borderColor ?: context.getColor(ColorRes.DEFAULT))
        }
    }

    /** Numeric-only text input variant. */
    class NumberItem(
        part: ValueMap,
        parent: ViewGroup,
        style: ValueMap?,
        validations: ValueMaps = part.validations
    ) : TextItem(part, parent, style, validations) {

        override fun applyStyle(style: ValueMap) {
            // Typing is limited to the digits 0 to 9, so a decimal point or minus sign can't be
            // entered from the keyboard.
            itemBinding.input.keyListener = DigitsKeyListener.getInstance("1234567890")
            super.applyStyle(style)
        }
    }
}
