/*
 * Builds a single text input field for one part map, keeps its current value and checks that value
 * against the part's validation rules. createView styles the field, attaches a TextWatcher that
 * copies every edit into a SnapshotHolder, seeds the text from the part's value and runs the text
 * renderers. isVisible reads that held value, shows the first failing rule's message with an
 * error-tinted border, and otherwise clears the message and restores the normal border. getLabel
 * and attributes report the held value back into the part. Nested subclasses restrict input to
 * digits or allow several lines.
 */
package app.form

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import app.base.SnapshotHolder
import app.res.R
import app.ui.binding.EditFieldBinding
import app.ui.ruby.LabelPartRenderer
import app.ui.ruby.TextPartRenderer
import data.map.backgroundColor
import data.map.borderColor
import data.map.errorHighlightColor
import data.map.fontColor
import data.map.fontSize
import data.map.getCondition
import data.map.getDigits
import data.map.getExtra
import data.map.getMax
import data.map.getMessage
import data.map.getMin
import data.map.isBold
import data.map.partMeasurementUnit
import data.map.partValue
import data.map.placeholder
import data.map.toPartJson
import data.map.validations
import data.map.withPartValue
import app.config.Labels
import ui.style.Component.SimpleComponent
import ui.style.Component.StyledComponent
import ui.style.applyTint
import ui.style.getLayerItem
import ui.style.inflateWith
import ui.style.setBold
import ui.style.setTextColorIfSet
import ui.style.setTextSizeIfSet
import ui.style.setTextSizeWithOffset

open class TextInputPart(
    private val context: Context,
    part: Map<String, Any?>
) : SimpleComponent(part), StyledComponent {

    val binding by lazy { context.inflateWith(EditFieldBinding::inflate) }
    /**
     * Starts from the part's stored value, or an empty string when there is none; the TextWatcher
     * keeps it current afterwards.
     */
    private val state by lazy { SnapshotHolder(part.partValue?.toString() ?: "") }

    override fun apply() {
        // Setting null text fires the TextWatcher, so the held value also becomes empty once
        // setupInput has attached it.
        binding.input.setText(null)
    }

    /**
     * Returns true without checking anything while the field is hidden; otherwise rules run in a
     * fixed order and the first failure returns false through showValidationError.
     */
    override fun isVisible(): Boolean {
        if (binding.root.visibility != View.VISIBLE) {
            return true
        }
        val validations = part.validations
        val required = Labels.findByLabel(validations, "required")
        if (required != null && state.current.isEmpty()) {
            return showValidationError(getMessage(required))
        }
        val stringLength = Labels.findByLabel(validations, "string_length")
        if (stringLength != null) {
            val maxValue = getMax(getExtra(stringLength))
            // A required field always needs at least one character.
            val minValue = when {
                required == null -> getMin(getExtra(stringLength))
                else -> maxOf(1, getMin(getExtra(stringLength)))
            }
            // For example, a required field with min 0 and max 10 gets minValue 1, so an
            // 11-character value fails and "{$0}" and "{$1}" in the message become 1 and 10.
            if (minValue > state.current.length || state.current.length > maxValue) {
                val message = getMessage(stringLength)
                    .replace("{\$0}", "$minValue")
                    .replace("{\$1}", "$maxValue")
                return showValidationError(message)
            }
        }
        val digitCount = Labels.findByLabel(validations, "digit_count_upto_x")
        if (digitCount != null) {
            val maxDigits = getMax(getExtra(digitCount))
            // Counts every character of the value, not only digits, against the limit.
            if (maxDigits < state.current.length) {
                val message = getMessage(digitCount)
                    .replace("{\$0}", "$maxDigits")
                return showValidationError(message)
            }
        }
        val decimalNumber = Labels.findByLabel(validations, "number_decimal_only")
        if (decimalNumber != null) {
            val pattern = getCondition(decimalNumber) ?: ""
            // The condition is used as a whole-string regex, so a partial match still fails.
            if (!Regex(pattern).matches(state.current)) {
                return showValidationError(getMessage(decimalNumber))
            }
        }
        val decimalCount = Labels.findByLabel(validations, "digit_decimal_count_x_y")
        if (decimalCount != null) {
            val (maxWhole, maxDecimals) = getDigits(getExtra(decimalCount))
            val parts = state.current.split('.')
            // For example, with limits 3 and 1, "123.45" splits into "123" and "45", and the two
            // decimals exceed 1, so the error shows; "1.2.3" fails because it has three parts.
            if (parts.size > 2 || parts[0].length > maxWhole || (parts.getOrNull(1)?.length ?: 0) > maxDecimals) {
                val message = getMessage(decimalCount)
                    .replace("{\$0}", maxWhole.toString())
                    .replace("{\$1}", maxDecimals.toString())
                return showValidationError(message)
            }
        }
        // Every rule passed, so the message is cleared and the border returns to the configured or
        // normal color.
        binding.validations.text = null
        binding.validations.visibility = View.GONE
        val background = binding.input.background as LayerDrawable
        val border = getLayerItem(background, 1)
        val borderTint = childProperties?.borderColor ?: context.getColor(R.color.normal)
        border.setTint(borderTint)
        return true
    }

    override fun createView(): View? {
        // Without childProperties there is no view. Otherwise styling, input setup and
        // formatting run once, when the view is first read.
        val properties = childProperties ?: return null
        applyStyle(properties)
        setupInput()
        applyFormatting()
        return binding.root
    }

    override fun getLabel(): String =
        part.toPartJson(state.current)

    override val attributes: Map<String, Any?>
        get() = part.withPartValue(state.current.ifEmpty { null })

    open fun applyStyle(style: Map<String, Any?>) {
        val fontSize = style.fontSize
        binding.input.setTextSizeIfSet(fontSize)
        // Unit, counter and validation texts are sized with an offset of -2 from the input font
        // size.
        binding.unit.setTextSizeWithOffset(fontSize, -2f)
        binding.count.setTextSizeWithOffset(fontSize, -2f)
        binding.validations.setTextSizeWithOffset(fontSize, -2f)

        val fontColor = style.fontColor
        binding.input.setTextColorIfSet(fontColor)
        binding.validations.setTextColorIfSet(style.errorHighlightColor)
        binding.input.setBold(style.isBold)

        val background = binding.input.background as LayerDrawable
        // The input background must be a LayerDrawable whose layer 0 is the fill and layer 1 the
        // border.
        getLayerItem(background, 0).applyTint(style.backgroundColor)
        getLayerItem(background, 1).applyTint(style.borderColor)
    }

    open fun setupInput() {
        val measurementUnit = part.partMeasurementUnit
        if (measurementUnit != null) {
            binding.unit.visibility = View.VISIBLE
            binding.unit.text = measurementUnit
        }
        val validations = part.validations
        val maxLength = Labels.findByLabel(validations, "string_length")
            ?.let { getMax(getExtra(it)) } ?: 0
        if (maxLength > 0) {
            binding.count.visibility = View.VISIBLE
        }
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(editable: Editable?) {
                updateValue(editable?.toString().orEmpty(), maxLength)
            }
        })
        // The text is set after the watcher is attached, so the held value is written back through
        // updateValue immediately.
        binding.input.setText(state.current)
        binding.input.hint = part.placeholder

        val background = binding.input.background as LayerDrawable
        getLayerItem(background, 1).setTint(
            childProperties?.borderColor ?: context.getColor(R.color.normal)
        )

        if (Labels.findByLabel(validations, "digit_decimal_count_x_y") != null) {
            // The decimal filter is only installed when the part has the decimal-count rule.
            binding.input.filters = arrayOf(DecimalInputFilter())
        }
    }

    fun updateValue(text: String, maxLength: Int) {
        // The value is stored even when there is no counter; only the counter text depends on
        // maxLength.
        state.setValue(text)
        if (maxLength <= 0) return
        // For example, typing "abc" with a max of 10 passes 3 and 10 to the count_format string.
        binding.count.text = context.getString(R.string.count_format, text.length, maxLength)
    }

    fun setInputText(updated: CharSequence?) {
        binding.input.setText(updated)
    }

    private fun showValidationError(message: String?): Boolean {
        binding.validations.text = message
        binding.validations.visibility = View.VISIBLE
        val background = binding.input.background as LayerDrawable
        val border = getLayerItem(background, 1)
        val tint = childProperties?.errorHighlightColor ?: context.getColor(R.color.error)
        border.setTint(tint)
        // Always false, so isVisible can return this call directly for a failing rule.
        return false
    }

    fun applyFormatting() {
        // Runs both renderers over the inflated root after styling and input setup.
        TextPartRenderer.renderTextAt(part, binding.root, 0)
        LabelPartRenderer.renderLabel(part, binding.root)
    }

    class DecimalInputFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Builds the text as it would be after this edit, by replacing the dest range with the
            // incoming characters.
            val updated = StringBuilder(dest)
                .replace(dstart, dend, source.subSequence(start, end).toString())
            // Returning "" rejects the edit and null keeps it; for example, typing "." into "12.5"
            // gives "12.5.", which fails the pattern and is dropped.
            return if (!Regex("^[0-9]*([.][0-9]*)?\$").matches(updated)) "" else null
        }
    }

    class DigitsInputPart(context: Context, part: Map<String, Any?>) : TextInputPart(context, part) {
        override fun applyStyle(style: Map<String, Any?>) {
            // The key listener is set before the shared styling runs.
            binding.input.keyListener = DigitsKeyListener.getInstance("1234567890")
            super.applyStyle(style)
        }
    }

    class MultiLineInputPart(context: Context, part: Map<String, Any?>) : TextInputPart(context, part) {
        @SuppressLint("ClickableViewAccessibility")
        override fun applyStyle(style: Map<String, Any?>) {
            // Single-line mode is turned off and the text is anchored to the top start before the
            // shared styling runs; the line cap is set afterwards.
            binding.input.isSingleLine = false
            binding.input.gravity = Gravity.START or Gravity.TOP
            super.applyStyle(style)
            binding.input.maxLines = 7
            // Once the text overflows, keep touch scrolling inside the field.
            binding.input.setOnTouchListener { v, event ->
                if (binding.input.lineCount > 7) {
                    // While the text has more than 7 lines, the parent is asked not to take the
                    // touch, so the field scrolls itself.
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    if (event.action == MotionEvent.ACTION_UP) {
                        // The parent may intercept touches again once the finger lifts.
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                // Returning false leaves the event to the field's own touch handling.
                false
            }
        }
    }
}
