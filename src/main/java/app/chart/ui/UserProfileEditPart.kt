/*
 * Builds a profile-editing form on BaseNative, swapping in custom components for three part
 * indexes and wiring clicks and spacing by widget type. createWidget stores the two disease
 * checkbox groups in fields that the current-disease radio listener in bindWidget toggles, so both
 * groups must be created before that radio group is bound. The add-confirmation button copies
 * confirmation labels from each visited page into the next section. buildPartsJson gathers labels
 * from every simple component into one parts array, skipping null labels such as a hidden checkbox
 * group's.
 */
package app.chart.ui

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import app.base.BaseNative
import app.config.Source
import app.form.ButtonWidget.OutlineButtonWidget
import app.form.ButtonWidget.SecondaryButtonWidget
import app.form.ButtonWidget.TextButtonWidget
import app.form.CheckBoxPart
import app.form.IconLabelPart
import app.form.LabelPart
import app.form.RadioGroupPart
import app.form.SectionPart
import app.res.TaskCallback
import app.ui.binding.ViewV0200TextBinding
import app.ui.binding.WidgetCheckboxGroupBinding
import app.ui.ruby.LabelPartRenderer
import app.ui.ruby.TextPartRenderer
import data.map.forEachChild
import data.map.getBackgroundColor
import data.map.getBorderColor
import data.map.getChild
import data.map.getFontColor
import data.map.getFontSize
import data.map.getId
import data.map.getNestedStyle
import data.map.getOtherStyle
import data.map.getPartIndex
import data.map.getPartValue
import data.map.getPlaceholder
import data.map.isBold
import data.map.toPartJson
import ui.style.Component
import ui.style.Component.SimpleComponent
import ui.style.Component.StyledComponent
import ui.style.addSpaceEnd
import ui.style.addSpaceStart
import ui.style.applyTint
import ui.style.getLayerItem
import ui.style.inflateWith
import ui.style.inflateWithParent
import ui.style.setBold
import ui.style.setTextColorIfSet
import ui.style.setTextSizeIfSet

class UserProfileEditPart(
    context: Context,
    appid: String,
    token: String,
    host: String,
    callback: TaskCallback
) : BaseNative(context, appid, token, host, callback) {

    override val path: String = "/ss/user_profile_edit"

    /**
     * Set only in createWidget; being lateinit, reading either in updateSelection before its part
     * is created throws.
     */
    private lateinit var cd: CheckboxGroupPart
    private lateinit var uc: CheckboxGroupPart

    override fun createWidget(
        part: Source.Part,
        dataset: Map<String, Any?>?,
        shelved: ArrayList<Source.Part>
    ): Component? {
        // Any other part index falls through to the base class's widget factory.
        return when (part.getPartIndex()) {
            "go_another_hospital_group" -> RadioTextPart(context, part)
            "disease_group_cd" -> CheckboxGroupPart(context, part).also { cd = it }
            "disease_group_uc" -> CheckboxGroupPart(context, part).also { uc = it }
            else -> super.createWidget(part, dataset, shelved)
        }
    }

    override fun bindWidget(widget: Component, adapter: WidgetAdapter) {
        // Branch order matters: the guarded radio and checkbox branches come before else, so a
        // radio or checkbox group with any other name, like every unmatched widget, only gets 24
        // of end spacing.
        when (widget) {
            is SectionPart -> return
            is OutlineButtonWidget -> {
                widget.setOnClickListener { onNextClick() }
                widget.addSpaceStart(28, 28)
            }

            is SecondaryButtonWidget -> {
                widget.setOnClickListener { onAddConfirmationClick() }
                widget.addSpaceStart(28, 28)
            }

            is TextButtonWidget -> {
                widget.setOnClickListener { onBackClick() }
                widget.addSpaceEnd(28)
            }

            is RadioGroupPart if widget.name == "current_disease_radio" -> {
                // Starts in sync with the current value: "1" gives updateSelection(false), showing
                // cd and hiding uc; any other value, null included, shows uc and hides cd.
                updateSelection(widget.selectedValue != "1")
                widget.setSelectionListener {
                    updateSelection(it != "1")
                    // After each toggle, apply runs on every row of both groups, not only the
                    // visible one.
                    cd.apply()
                    uc.apply()
                }
                return
            }

            is CheckboxGroupPart if widget.name == "disease_group_cd" -> return
            is IconLabelPart -> widget.getBindingOf().button.setOnClickListener(
                SubmitClickListener(widget, callback)
            )

            else -> {
                widget.addSpaceEnd(24)
                return
            }
        }
    }

    private fun onNextClick() {
        goNext()
    }

    private fun onAddConfirmationClick() {
        addConfirmationParts()
    }

    private fun onBackClick() {
        submit("/user_profile")
    }

    private fun addConfirmationParts() {
        // An incomplete page stays put and expands the app bar instead of advancing.
        if (!isCurrentPageComplete()) {
            expandAppBar()
            return
        }

        // Copies the following section, so inserting labels leaves sections unchanged; on the last
        // page this index is out of range.
        val next = sections[currentPage + 1].toMutableList()

        // Inject confirmation labels
        for (page in pageHistory.toList()) {
            for (part in sections[page].toList()) {
                if (part !is StyledComponent) continue
                val confirmation = part.attributes.getOtherStyle("label-confirmation") ?: continue
                // Each label is inserted at index 1, so later ones go ahead of earlier ones:
                // labels A then B give [first, B, A, ...]. An empty next section makes add(1)
                // throw.
                next.add(1, ConfirmationLabelPart(context, part.attributes, confirmation))
            }
        }
        // 99 is appended after the loop, so the labels come only from pages visited before it.
        pageHistory += 99
        showWidgets(next)
    }

    // Only one of the two disease groups is active at a time
    private fun updateSelection(enabled: Boolean) {
        cd.setGroupEnabled(!enabled)
        uc.setGroupEnabled(enabled)
    }

    override fun buildPartsJson(): String {
        // Labels are pasted raw, so each must already be JSON; labels a and b give {"parts":[a,
        // b]}.
        val parts = sections.flatten().filterIsInstance<SimpleComponent>()
            .mapNotNull { it.getLabel() }
            .toList()
        return """{"parts":[${parts.joinToString()}]}"""
    }

    // region Button listener

    private class SubmitClickListener(
        private val part: IconLabelPart,
        private val callback: TaskCallback
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            // Clicking sends the part's id to the callback.
            val id = part.part.getId()
            callback.onIdReceived(id)
        }
    }

    // endregion

    // region Parts

    private class CheckboxGroupPart(
        private val context: Context,
        part: Map<String, Any?>
    ) : SimpleComponent(part) {

        /**
         * Inflated on first access, so calling setGroupEnabled before createView inflates a root
         * that has no rows yet.
         */
        private val binding by lazy { context.inflateWith(WidgetCheckboxGroupBinding::inflate) }
        private val rows = mutableListOf<CheckBoxPart>()

        private var enabled = true

        /**
         * Returning null when hidden makes buildPartsJson leave the whole group out; otherwise the
         * row labels are joined with ", ".
         */
        override fun getLabel(): String? =
            if (enabled) rows.joinToString { it.getLabel() } else null

        override fun createView(): View? {
            // Rows go in first so the header text inserted at index 0 lands above them.
            renderRows()
            renderHeader()
            return binding.root
        }

        override fun apply() {
            rows.forEach(CheckBoxPart::apply)
        }

        fun setGroupEnabled(enabled: Boolean) {
            this.enabled = enabled
            val visibility = if (enabled) View.VISIBLE else View.GONE
            // Hides or shows every child of the root, header included.
            for (child in binding.root.children) {
                child.visibility = visibility
            }
        }

        private fun renderRows() {
            part.forEachChild {
                val row = CheckBoxPart(context, it)
                // A child whose row has no view is skipped and never reaches rows, so it adds
                // nothing to the label or to apply.
                binding.root.addView(row.view ?: return@forEachChild)
                rows.add(row)
            }
        }

        private fun renderHeader() {
            TextPartRenderer.renderTextAt(part, binding.root, 0)
            LabelPartRenderer.renderLabel(part, binding.root)
        }
    }

    private class RadioTextPart(
        context: Context,
        part: Map<String, Any?>
    ) : RadioGroupPart(context, part) {

        private lateinit var text: ViewV0200TextBinding

        override fun createView(): View? {
            // Returns null, skipping all styling and binding, when there is no first child or no
            // childProperties.
            val textPart = part.getChild(0) ?: return null
            val textStyle = childProperties ?: return null
            applyStyle(textStyle)
            bindPart(textPart)
            applyEffects()
            return binding.root
        }

        override fun onChecked(group: RadioGroup, checkedId: Int) {
            super.onChecked(group, checkedId)
            updateTextState(group, checkedId)
        }

        private fun bindPart(part: Map<String, Any?>) {
            text = binding.root.inflateWithParent(ViewV0200TextBinding::inflate)

            // Without a nested style, the field keeps its layout's look; the text, tag, hint and
            // initial state are still set.
            part.getNestedStyle()?.run {
                text.root.setBold(isBold())
                text.root.setTextSizeIfSet(getFontSize())
                text.root.setTextColorIfSet(getFontColor())

                // The cast requires a LayerDrawable background whose layer 0 takes the background
                // tint and layer 1 the border tint.
                val background = text.root.background as LayerDrawable
                background.getLayerItem(0).applyTint(getBackgroundColor())
                background.getLayerItem(1).applyTint(getBorderColor())
            }

            text.root.setText(
                when (val value = part.getPartValue()) {
                    // Numbers are truncated to whole values, so 3.7 is shown as "3".
                    null -> null
                    is String -> value
                    is Number -> value.toInt().toString()
                    else -> value.toString()
                }
            )
            // The tag keeps the text part so getLabel can read its raw map back.
            text.root.tag = Source.Part(part)
            text.root.hint = part.getPlaceholder()

            // Matches the field to the radio selection at bind time, not just on later changes.
            updateTextState(binding.root, binding.root.checkedRadioButtonId)
        }

        private fun updateTextState(group: RadioGroup, checkedId: Int) {
            // With no checked button (-1) or no match, the field keeps its current state.
            val button = group.findViewById<RadioButton>(checkedId) ?: return
            // Only a button tagged "1" enables the field; any other clears the text and disables
            // it.
            val enabled = button.tag == "1"
            if (!enabled) {
                text.root.text = null
            }
            text.root.isEnabled = enabled
        }

        override fun getLabel(): String {
            val textPart = (text.root.tag as Source.Part).raw
            // Empty input is passed on as null.
            val input = text.root.text.ifEmpty { null }
            val addition = textPart.toPartJson(input)
            // Gives two JSON fragments separated by a comma, so this part adds two entries to the
            // parts array.
            return "${part.toPartJson(selection.value)},$addition"
        }
    }

    private class ConfirmationLabelPart(
        context: Context,
        part: Map<String, Any?>,
        val style: Map<String, Any?>
    ) : LabelPart(context, part) {

        /**
         * The confirmation style replaces the label's usual child properties.
         */
        override val childProperties: Map<String, Any?>
            get() = style
    }

    // endregion
}
