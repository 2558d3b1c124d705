/*
 * Shows one form part as a styled checkbox whose checked state lives in a boolean SnapshotHolder,
 * seeded from whether the part's value is "1". The button's change listener writes each toggle
 * back to that holder. The attributes, the label JSON and the required check all read the holder,
 * not the button.
 */
package app.form

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.CompoundButton
import app.base.SnapshotHolder
import app.ui.binding.*
import data.map.*
import ui.style.*

/**
 * Checkbox component with required validation.
 */
open class CheckBoxPart(context: Context, part: ValueMap) :
    Component.SimpleComponent(part), Component.StyledComponent {

    open val binding by lazy { context.inflateWith(WidgetCheckboxBinding::inflate) }
    // A number such as 1.0 or 1.7 becomes "1" through toInt and counts as checked; null, and any
    // text other than "1", start unchecked.
    open val valueHolder by lazy {
        // Numbers are compared by their integer value, everything else by its text
        val value = part.partValue
        SnapshotHolder(
            when (value) {
                null -> null
                is String -> value
                is Number -> value.toInt().toString()
                else -> value.toString()
            } == "1"
        )
    }

    override val attributes: ValueMap get() = part.withPartValue(if (valueHolder.current) "1" else "0")

    // When childProperties is null this returns null, and the view is neither styled nor bound.
    override fun createView(): View? = childProperties?.also { style ->
        applyStyle(style)
        bindCheckBox()
    }?.let { binding.root }

    override fun apply() = setChecked(false)

    // Works as the required check: with no required rule it always passes, and an unchecked box
    // shows the rule's message under the button and fails.
    override fun isVisible(): Boolean {
        part.validations.findValidation("required")?.let { rule ->
            if (!valueHolder.current) {
                binding.detailText.apply {
                    text = rule.message
                    visibility = View.VISIBLE
                }
                return false
            }
        }
        binding.detailText.apply {
            text = null
            visibility = View.GONE
        }
        return true
    }

    override fun getLabel(): String = part.toPartJson(if (valueHolder.current) "1" else "0")

    open val isChecked: Boolean get() = binding.button.isChecked

    open fun onCheckedChanged(v: CompoundButton, isChecked: Boolean) = valueHolder.setValue(isChecked)

    open fun setChecked(value: Boolean) = binding.button.setChecked(value)

    open fun applyStyle(style: ValueMap) {
        binding.button.apply {
            applyBoldStyle(style.boldStyle)
            applyTextSize(style.fontSize)
            applyTextColor(style.fontColor)
            applyBackgroundColor(style.backgroundColor)
            // The start compound drawable must be a LayerDrawable with at least three layers;
            // layer 2 gets a colour state list built from transparent and the checked colour.
            val drawable = compoundDrawablesRelative[0] as LayerDrawable
            drawable.getLayerItem(0).setTint(Color.WHITE)
            drawable.getLayerItem(1).applyTint(style.uncheckedColor)
            drawable.getLayerItem(2).setTintList(createStateColorList(Color.TRANSPARENT, style.checkedColor))
        }

        val required = part.validations.findValidation("required")
        if (part.isLabelDisplayed && required != null) {
            // If there is no label-required style, the required marker keeps its layout defaults.
            val labelStyle = part.getOtherStyle("label-required") ?: return
            binding.required.apply {
                applyBoldStyle(labelStyle.boldStyle)
                applyTextSize(labelStyle.fontSize)
                applyTextColor(labelStyle.fontColor)
                applyBackgroundTint(labelStyle.backgroundColor)
                visibility = View.VISIBLE
            }
        }
    }

    open fun bindCheckBox() {
        binding.button.apply {
            // Each inflated button gets its own generated id, so several checkboxes in one
            // hierarchy don't share the layout's id.
            id = View.generateViewId()
            // The button is set from the holder before the listener is attached, so this first
            // state does not pass through onCheckedChanged.
            this@CheckBoxPart.setChecked(valueHolder.current)
            text = part.label
            setOnCheckedChangeListener(::onCheckedChanged)
        }
    }
}
