/*
 * Shows a multiple-choice question as a column of checkboxes and keeps the chosen answer values in
 * a snapshot set. The set starts from the part's stored value, and each checkbox toggle adds or
 * removes its answer value and calls onValueChanged. Both attributes and getLabel read the set's
 * current contents. createView builds one row per answer from the style map, then lets the shared
 * renderers add the question text and label; apply clears the set and unchecks the boxes.
 */
package app.form

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.core.view.children
import app.base.SnapshotHolder.SnapshotSet
import app.config.Source
import app.ui.binding.WidgetCheckboxBinding
import app.ui.binding.WidgetCheckboxGroupBinding
import app.ui.ruby.LabelPartRenderer
import app.ui.ruby.TextPartRenderer
import data.map.getAnswers
import data.map.getBackgroundColor
import data.map.getCheckedColor
import data.map.getDescription
import data.map.getFontColor
import data.map.getFontSize
import data.map.getId
import data.map.getPartValue
import data.map.getUncheckedColor
import data.map.getValueOrDefault
import data.map.isBold
import data.map.toJsonLiteral
import data.map.withPartValue
import ui.style.Component.SimpleComponent
import ui.style.Component.StyledComponent
import ui.style.applyTint
import ui.style.createStateColorList
import ui.style.getLayerItem
import ui.style.inflateWith
import ui.style.setBackgroundColorIfSet
import ui.style.setBold
import ui.style.setTextColorIfSet
import ui.style.setTextSizeIfSet

@Suppress("UNCHECKED_CAST")
open class CheckboxGroupPart(val context: Context, part: Map<String, Any?>)
	: SimpleComponent(part), StyledComponent
{
	private val bindingLazy = lazy { context.inflateWith(WidgetCheckboxGroupBinding::inflate) }
	open val binding get() = bindingLazy.value

	// A stored list becomes the starting selection, cast to a collection of String without
	// checking its elements; any other value, null included, starts it empty.
	private val selectionLazy = lazy {
		SnapshotSet(
			part.getPartValue().let {
				if (it is List<*>) it as Collection<String> else hashSetOf()
			}
		)
	}
	open val selection get() = selectionLazy.value

	// The part map with its value replaced by the current selection, so callers see the live
	// choices rather than the value the part was built with.
	override val attributes get() = with(part){ withPartValue(selection.current) }

	var onValueChanged: (String) -> Unit = {}

	// Each selected value goes through toJsonLiteral and the results are joined into a bracketed,
	// comma-separated array, so two selected values give part_value as a two-element array.
	override fun getLabel(): String {
		val currentValues = selection.current.joinToString(",", "[", "]"){
			it.toJsonLiteral()
		}
		return "{\"part_id\":\"${part.getId()}\",\"part_value\":${currentValues}}"
	}

	override fun createView() = raw?.let{ style ->
		renderOptions(style)
		applyLayoutStyles()
		binding.root
	}

	// Unchecking a box that was checked fires onCheckedChanged, which removes its value from the
	// already emptied set and calls onValueChanged once for each such box.
	override fun apply() {
		selection.value = hashSetOf()
		// Uncheck every checkbox inside the option rows
		for (row in binding.root.children) {
			val rowGroup = row as? ViewGroup ?: continue
			for (child in rowGroup.children) {
				(child as? CheckBox)?.isChecked = false
			}
		}
	}

	open fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
		val value = button.tag as String
		with(selection) {
			if (isChecked) add(value) else remove(value)
		}
		onValueChanged(value)
	}

	open fun renderOptions(style: Map<String, Any?>) {
		val selectedValues = selection.current
		val group = binding.root
		val answers = part.getAnswers()
		for (index in Source.Part.Items.toFlow(answers)) {
			val answer = Source.Part.Items.getAt(answers, index)
			context.inflateWith(WidgetCheckboxBinding::inflate).run {
				button.setBold(style.isBold())
				button.setTextSizeIfSet(style.getFontSize())
				button.setTextColorIfSet(style.getFontColor())
				button.setBackgroundColorIfSet(style.getBackgroundColor())
				(button.compoundDrawablesRelative[0] as LayerDrawable).run {
					getLayerItem(0).setTint(Color.WHITE)
					getLayerItem(1).applyTint(style.getUncheckedColor())
					getLayerItem(2).setTintList(createStateColorList(Color.TRANSPARENT, style.getCheckedColor()))
				}
				// A generated id keeps the rows, all inflated from one layout, from sharing a
				// single view id.
				button.id = View.generateViewId()
				// Checked state is set before the listener is attached, so restoring the stored
				// selection does not call onCheckedChanged.
				button.isChecked = selectedValues.contains(answer.getValueOrDefault())
				button.text = answer.getDescription()
				button.tag = answer.getValueOrDefault()
				button.setOnCheckedChangeListener(::onCheckedChanged)
				group.addView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
			}
		}
	}

	open fun applyLayoutStyles() = binding.run {
		TextPartRenderer.renderTextAt(part, root, 0)
		LabelPartRenderer.renderLabel(part, root)
	}
}
