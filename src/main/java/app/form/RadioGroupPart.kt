/*
 * Shows a part's answers as a radio group and keeps the chosen answer's value as a string in a
 * snapshot holder. The starting selection comes from the part's value. applyStyle adds one button
 * per answer, checks the matching one and wires onChecked, which stores the button's tag and
 * passes it to the callback. attributes and getLabel both read the current selection, so they
 * follow the user's choice. apply clears both the held value and the checked buttons.
 */
package app.form

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RadioButton
import android.widget.RadioGroup
import app.base.SnapshotHolder
import app.ui.binding.WidgetRadioBinding
import app.ui.binding.WidgetRadioGroupBinding
import app.ui.ruby.LabelPartRenderer
import app.ui.ruby.TextPartRenderer
import data.map.Attributes
import data.map.getAnswers
import data.map.getBackgroundColor
import data.map.getCheckedColor
import data.map.getDescription
import data.map.getFontColor
import data.map.getFontSize
import data.map.getPartValue
import data.map.getUncheckedColor
import data.map.getValueOrDefault
import data.map.isBold
import data.map.toPartJson
import data.map.withPartValue
import ui.style.Component.SimpleComponent as SimplePart
import ui.style.Component.StyledComponent as StyledPart
import ui.style.createStateColorList
import ui.style.inflater
import ui.style.isBold
import ui.style.setBackgroundColorIfSet
import ui.style.setButtonTint
import ui.style.setTextColorIfSet
import ui.style.setTextSizeIfSet

/**
 * Radio button group component
 * @param context Kontext
 * @param part Komponentenbeschreibung
 */
internal open class RadioGroupPart(
    val context: Context,
    part: Map<String, Any?>,
) : SimplePart(part),
    StyledPart {

    /**
     * Replaced through setSelectionListener; the default does nothing with a selection.
     */
    open var callback: (String) -> Unit = {}

    open val binding: WidgetRadioGroupBinding by lazy {
        context.inflater(WidgetRadioGroupBinding::inflate)
    }

    // Numeric values are taken as their integer text so they match the answers' tags
    open val selection: SnapshotHolder<String?> by lazy {
        // A part value of 3.7 becomes "3" because toInt truncates, and 2 becomes "2"; any value
        // that is neither a String nor a Number starts with no selection.
        SnapshotHolder(
            when (val value = part.getPartValue()) {
                is String -> value
                is Number -> value.toInt().toString()
                else -> null
            },
        )
    }

    /**
     * Returns the part with its value set to the current selection rather than the value it was
     * created with.
     */
    override val attributes: Attributes
        get() = part.withPartValue(selection.current)

    override fun createView(): View? {
        val style = childProperties ?: return null
        applyStyle(style)
        applyEffects()

        return binding.root
    }

    override fun apply() {
        // The holder is reset first. The listener call that clearCheck then makes finds no button
        // and leaves it null.
        selection.setValue(null)
        binding.root.clearCheck()
    }

    override fun getLabel(): String? =
        part.toPartJson(selection.current)

    open val selectedValue: String?
        get() = selection.current

    open fun onChecked(
        group: RadioGroup,
        id: Int,
    ) {
        // The isChecked guard means only a button that is now checked updates the selection. The
        // tag must be the String set in applyStyle. clearCheck reports id -1, which finds no button.
        group.findViewById<RadioButton>(id)?.also { button ->
            if (button.isChecked) ((button.tag as String).also {
                selection.setValue(value = it)
                callback(it)
            })
        }
    }

    open fun setSelectionListener(callback: (String) -> Unit) {
        this.callback = callback
    }

    open fun applyStyle(style: Attributes) {
        // Read once before the loop, so every button is compared against the same starting value.
        val current = selection.current

        binding.root.run {
            val answers = part.getAnswers()
            for (index in answers.indices) {
                val item = answers[index]
                // Each button is inflated from the context and then added to the group with full
                // width and wrapped height.
                this@RadioGroupPart.context.inflater(WidgetRadioBinding::inflate).root.apply {
                    isBold = style.isBold()
                    setTextSizeIfSet(style.getFontSize())
                    setTextColorIfSet(style.getFontColor())
                    setBackgroundColorIfSet(style.getBackgroundColor())

                    // The tint is built from both the unchecked and the checked colour of the
                    // style.
                    setButtonTint(
                        style.getUncheckedColor()
                            .createStateColorList(style.getCheckedColor()),
                    )

                    // A generated id lets the group name this button to onChecked, which looks it
                    // up by that id.
                    id = View.generateViewId()
                    // With current "2", only the answer whose value is "2" starts checked.
                    isChecked = item.getValueOrDefault() == current
                    text = item.getDescription()
                    // The answer value travels in the tag; onChecked casts it to String and stores
                    // it.
                    tag = item.getValueOrDefault()
                }.let { addView(it, RadioGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)) }
            }

            // Attached only after all buttons exist, so the initial isChecked settings never reach
            // onChecked or the callback.
            setOnCheckedChangeListener(this@RadioGroupPart::onChecked)
        }
    }

    open fun applyEffects() {
        TextPartRenderer.renderTextAt(part, binding.root, index = 0)
        LabelPartRenderer.renderLabel(part, binding.root)
    }
}
