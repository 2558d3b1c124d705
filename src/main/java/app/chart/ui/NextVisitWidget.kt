/*
 * Runs the next-visit form page, recording date and time choices and wiring its buttons, link and
 * checkbox group. The date and time fields write selectedDate and selectedTime at bind time and
 * through their listeners. Those two values gate the switch inside CheckboxGroupItem, which
 * reveals its checkboxes and requires one to be checked. The primary button calls apply on the
 * notification group and the date and time components, the text button submits to
 * "/next-hospital-visit", and the link sends null to the callback's onPayload.
 */
package app.chart.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.view.children
import app.base.BaseNative
import app.base.BaseNative.WidgetAdapter
import app.config.Source
import app.form.ButtonWidget
import app.form.CheckBoxPart
import app.form.WSelect as FormField
import app.form.IconLabelPart
import app.form.LinkPart
import app.form.SwitchWidget
import app.res.DatedTask
import app.res.TaskCallback
import app.ui.binding.WidgetV0300CheckboxGroupBinding
import app.util.DateFormatter
import data.map.findByLabel
import data.map.forEachChildFrom
import data.map.getBackgroundColor
import data.map.getChild
import data.map.getChildAt
import data.map.getErrorHighlightColor
import data.map.getFontColor
import data.map.getFontSize
import data.map.getId
import data.map.getMessage
import data.map.getOtherStyle
import data.map.getPartTypeComponentName
import data.map.getValidations
import data.map.isBold
import java.util.Date
import ui.style.Component
import ui.style.addBottomSpace
import ui.style.addSpacing
import ui.style.addTopSpace
import ui.style.inflateWith
import ui.style.setBackgroundColorIfSet
import ui.style.setBold
import ui.style.setTextColorIfSet
import ui.style.setTextSizeIfSet

class NextVisitWidget(context: Context,appid: String,token: String,host: String,callback: DatedTask.DatedTaskCallback) : BaseNative(context,appid,token,host,callback) {

    override val path = "/ss/next_hospital_visit"
    /**
     * Both start as null and are only read by onSwitchChanged, so the switch cannot stay on until
     * a date and a time have been reported.
     */
    private var selectedDate: CharSequence? = null
    private var selectedTime: CharSequence? = null

    private fun onClearClicked(view: View){
        clearDateFields()
    }
    private fun onCalendarClicked(view: View){
        submit("/next-hospital-visit")
    }
    private fun onDateClicked(view: View){
        (callback as DatedTask.DatedTaskCallback).onPayload(null)
    }

    private fun clearDateFields() {
        // Only SimpleComponents on the current page with one of the three names are touched; for
        // the checkbox group, apply resets its switch.
        sections[currentPage].forEach { component ->
            if(component is Component.SimpleComponent) {
                when (component.name) {
                    "notification_group","next_visit_date", "next_visit_time" -> component.apply()
                }
            }
        }
    }

    /**
     * Kotlin takes the first matching branch, so if the button types overlap, the order of these
     * branches decides the handling.
     */
    override fun bindWidget(widget: Component, adapter: WidgetAdapter) {
        when(widget){
            is ButtonWidget.PrimaryButtonWidget -> {
                addSpacing(widget, 20, 28)
                widget.setOnClickListener {
                    onClearClicked(it)
                }
            }
            is ButtonWidget.TextButtonWidget    -> {
                addTopSpace(widget, 20)
                widget.setOnClickListener {
                    onCalendarClicked(it)
                }
            }
            is LinkPart                         -> {
                addBottomSpace(widget, 24)
                widget.setOnClick {
                    onDateClicked(it)
                }
            }
            is FormField.TimeField              -> {
                // TimeField and TimeRangeField both write selectedTime, so whichever changed last
                // supplies the time.
                selectedTime = widget.valueText
                addBottomSpace(widget, 24)
                widget.setListener {
                    selectedTime = it
                }
            }
            is FormField.TimeRange                   -> {
                selectedTime = widget.valueText
                addBottomSpace(widget, 24)
                widget.setListener {
                    selectedTime = it
                }
            }
            is FormField.DateField              -> {
                selectedDate = widget.valueText
                addBottomSpace(widget, 16)
                widget.setListener {
                    selectedDate = it
                }
                // The "default" argument is read as four-digit year, month and day separated by
                // hyphens. The listener is registered first, so selectedDate follows selectDate if
                // that call notifies listeners.
                val defaultDate = arguments().getString("default")
                if (defaultDate != null) {
                    val formatter = DateFormatter.create("yyyy-MM-dd")
                    val date = formatter.parse(defaultDate) as Date
                    // Selecting the date after the listener is set lets selectedDate pick up the
                    // default.
                    widget.selectDate(date)
                }
            }
            is IconLabelPart                    -> {
                val binding = IconLabelPart.getBindingOf(widget)
                binding.button.setOnClickListener(ValueClickListener(widget,callback))
            }
        }
    }
    /**
     * Reads the part's id at click time and passes it to the callback's onIdReceived.
     */
    private class ValueClickListener(val part: IconLabelPart,val callback: TaskCallback): View.OnClickListener {
        override fun onClick(v: View?) {
            val id = IconLabelPart.getPartOf(part).getId()
            callback.onIdReceived(id)
        }
    }

    /**
     * Only "WCheckboxGroup" gets custom handling; every other type goes to the base class.
     */
    override fun createWidget(part: Source.Part, dataset: Map<String, Any?>?, shelved: ArrayList<Source.Part>): Component? {
        return when(part.getPartTypeComponentName()){
            "WCheckboxGroup"    -> CheckboxGroupItem(context, part)
            else                -> super.createWidget(part, dataset, shelved)
        }
    }


    /**
     * Child 0 of the part is the switch, and the children from index 1 become checkboxes shown
     * only while the switch is on.
     */
    inner class CheckboxGroupItem(private val context: Context, part: Source.Part): Component.SimpleComponent(part) {

        private val items = ArrayList<CheckBoxPart>()
        private val binding by lazy { context.inflateWith(WidgetV0300CheckboxGroupBinding::inflate) }
        /**
         * Assigned only when the switch yields a view. If it is never assigned, isVisible, apply
         * and getLabel throw UninitializedPropertyAccessException.
         */
        private lateinit var switch: SwitchWidget
        override fun createView(): View? {
            // Without a first child or childProperties, no view is made and the switch stays
            // unassigned.
            val labelStyle = part.getChildAt(0) ?: return null
            val attrs = childProperties ?: return null
            // Both styles fall back to childProperties when the part has no "label" style of its
            // own.
            applyTitleStyle(labelStyle, labelStyle.getOtherStyle("label") ?: attrs)
            applyLabelStyle(part.getOtherStyle("label") ?: attrs)
            binding.validations.setTextColorIfSet(attrs.getErrorHighlightColor())
            return binding.root
        }

        // With the switch on, at least one item has to be checked.
        override fun isVisible(): Boolean {
            // Without a "count_over_1" validation, the check always passes and any earlier message
            // is cleared.
            val validation = part.getValidations().findByLabel("count_over_1")
            if(validation != null){
                val checked = items.firstOrNull { it.isChecked }
                if(switch.isChecked && checked == null) {
                    binding.validations.text = validation.getMessage()
                    binding.validations.visibility = View.VISIBLE
                    return false
                }
            }
            binding.validations.text = null
            binding.validations.visibility = View.GONE
            return true
        }

        override fun apply() {
            switch.apply()
        }

        override fun getLabel(): String {
            // Joins the switch label with the checkbox labels. For a switch "On" with items "A"
            // and "B", the result is "On,A, B", because joinToString uses ", ".
            return "${switch.getLabel()},${items.joinToString { it.getLabel() }}"
        }

        private fun applyTitleStyle(switchPart: Map<String, Any?>, style: Map<String, Any?>){
            binding.title.setBold(style.isBold())
            binding.title.setTextSizeIfSet(style.getFontSize())
            binding.title.setTextColorIfSet(style.getFontColor())
            binding.title.setBackgroundColorIfSet(style.getBackgroundColor())
            val switchWidget = SwitchWidget(context, switchPart)
            val switchView = switchWidget.view ?: return
            // The change handler is set before the initial visibility, so the content visibility
            // matches the switch's starting state.
            switchWidget.setOnCheckedChange(::onSwitchChanged)
            setContentVisible(switchWidget.isChecked)
            binding.content.addView(switchView)
            switch = switchWidget
        }
        private fun applyLabelStyle(style: Map<String, Any?>){
            binding.subtitle.setBold(style.isBold())
            binding.subtitle.setTextSizeIfSet(style.getFontSize())
            binding.subtitle.setTextColorIfSet(style.getFontColor())
            binding.subtitle.setBackgroundColorIfSet(style.getBackgroundColor())
            // Checkboxes without a view are neither shown nor kept, so items only holds what is on
            // screen.
            part.forEachChildFrom(1){
                val cb = CheckBoxPart(context, it)
                val view = cb.view
                if(view != null) {
                    binding.items.addView(view)
                    items.add(cb)
                }
            }
        }
        // Switching on needs both a date and a time; without them the switch is reset.
        private fun onSwitchChanged(isChecked: Boolean){
            if(isChecked){
                when{
                    selectedDate == null -> {
                       switch.apply()
                    }
                    selectedTime == null -> {
                        switch.apply()
                    }
                    else -> setContentVisible(true)
                }
            }else {
                setContentVisible(false)
                // Checkboxes are cleared by walking the views two levels down inside
                // binding.items, not through the items list.
                for(view in binding.items.children) {
                    for (item in (view as ViewGroup).children) {
                        if (item is CheckBox) item.isChecked = false
                    }
                }
            }
        }
        private fun setContentVisible(visible: Boolean){
            val visibility = if(visible) View.VISIBLE else View.GONE
            binding.subtitle.visibility = visibility
            binding.items.visibility = visibility
        }
    }
}
