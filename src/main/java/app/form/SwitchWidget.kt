/*
 * Binds an on/off switch with a text label to a part whose stored value is "1" or "0". The checked
 * state is read once from the part into a snapshot holder, updated by the switch's change
 * listener, and written back as "1" or "0" through getLabel and attributes. Clicking the row
 * toggles the switch through that same listener, so the stored state and the callback stay in
 * step.
 */
package app.form

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import app.base.SnapshotHolder
import app.ui.binding.WidgetSwitchBinding
import data.map.backgroundColor
import data.map.checkedColor
import data.map.fontColor
import data.map.fontSize
import data.map.getLabel
import data.map.getPartValue
import data.map.uncheckedColor
import data.map.isBold
import data.map.toPartJson
import data.map.withPartValue
import ui.style.Component.SimpleComponent
import ui.style.Component.StyledComponent
import ui.style.inflateWith
import ui.style.setBackgroundColorIfSet
import ui.style.setBold
import ui.style.setSwitchTints
import ui.style.setTextColorIfSet
import ui.style.setTextSizeIfSet

open class SwitchWidget(
    context: Context,
    part: Map<String, Any?>,
): SimpleComponent(part),
    StyledComponent {

    var callback: (Boolean) -> Unit = {}

    private val binding: WidgetSwitchBinding by lazy{
        context.inflateWith(WidgetSwitchBinding::inflate)
    }

    // A stored value counts as checked when its text form is "1"
    private val checkedState: SnapshotHolder<Boolean> by lazy{
        // For example, a Number 1.7 truncates to 1 and gives "1", so the switch starts checked,
        // while 0 gives "0". A missing value stays null, which never equals "1", so the switch
        // starts unchecked.
        val value = when (val raw = part.getPartValue()) {
            null -> null
            is String -> raw
            is Number -> raw.toInt().toString()
            else -> raw.toString()
        } == "1"
        SnapshotHolder(value)
    }

    override fun getLabel(): String? =
        part.toPartJson(if(checkedState.current) "1" else "0")

    /**
     * If the switch was checked and its listener is attached, unchecking it fires
     * onCheckedChanged, so the stored state and the callback follow.
     */
    override fun apply() {
        isChecked = false
    }

    override val attributes get() = part.withPartValue(
        if(checkedState.current) "1" else "0"
    )

    /**
     * Reading or writing this inflates the binding on first access.
     */
    var isChecked: Boolean
        get() = binding.button.isChecked
        set(value) { binding.button.isChecked = value }

    override fun createView(): View? {
        val text = part.getLabel() ?: return null
        val style = childProperties ?: return null
        applyStyle(style)

        bindLabel(text)
        return binding.root
    }

    fun setOnCheckedChange(callback: (Boolean) -> Unit) {
        this.callback = callback
    }

    private fun applyStyle(style: Map<String, Any?>) {
        binding.label.setBold(style.isBold)
        binding.label.setTextSizeIfSet(style.fontSize)
        binding.label.setTextColorIfSet(style.fontColor)
        binding.button.setSwitchTints(style.uncheckedColor, style.checkedColor)
        binding.root.setBackgroundColorIfSet(style.backgroundColor)
    }

    private fun bindLabel(text: String) {
        // The initial state is pushed before the listener is attached, so restoring it does not
        // call the callback.
        isChecked = checkedState.current
        binding.label.text = part.getLabel()
        binding.button.setOnCheckedChangeListener(::onCheckedChanged)
        binding.root.setOnClickListener(::onRootClick)
    }

    private fun onCheckedChanged(v: CompoundButton, isChecked: Boolean) {
        checkedState.setValue(isChecked)
        callback(isChecked)
    }

    private fun onRootClick(v: View) {
        isChecked = !isChecked
    }
}
