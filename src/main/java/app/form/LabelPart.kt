/*
 * Shows a part's stored value as read-only text, turning raw values into readable descriptions.
 * createView styles the label, fills it through bindValue, and then lets the shared renderers add
 * the question text and a label marked not required. text reads and writes the label directly, and
 * getPartValue returns whatever is shown.
 */
package app.form

import android.content.Context
import app.config.Source
import app.ui.binding.WidgetLabelBinding
import app.ui.ruby.LabelPartRenderer
import app.ui.ruby.TextPartRenderer
import data.map.forEachChild
import data.map.getAnswers
import data.map.getBackgroundColor
import data.map.getDescription
import data.map.getFontColor
import data.map.getFontSize
import data.map.getFormat
import data.map.getId
import data.map.getLabel
import data.map.getPartValue
import data.map.getValueOrDefault
import data.map.isBold
import util.time.dateFormatter
import ui.style.Component.PartComponent
import ui.style.Component.StyledComponent
import ui.style.inflateWith
import ui.style.setBackgroundColorIfSet
import ui.style.setBold
import ui.style.setTextColorIfSet
import ui.style.setTextSizeIfSet

open class LabelPart(context: Context, part: Map<String, Any?>)
	: PartComponent(part), StyledComponent
{
	private val bindingLazy = lazy { context.inflateWith(WidgetLabelBinding::inflate) }
	open val binding get() = bindingLazy.value

	val id by lazy { part.getId() }
	override val attributes get() = part

	open var text: CharSequence
		get() = binding.label.text
		set(value) {
			binding.label.text = value
		}

	/** Sets the shown text; null shows nothing. */
	fun setTextOrEmpty(value: CharSequence?) {
		text = value ?: ""
	}

	/** The part id, sent as part_id. */
	fun getPartId(): String = id

	/** The shown text, sent as part_value. */
	fun getPartValue(): Any? = text

	open override fun createView() = raw?.let { style ->
		applyTextStyles(style)
		bindValue()
		applyLayoutStyles()
		binding.root
	}

	open fun applyTextStyles(style: Map<String, Any?>) = binding.run {
		label.setBold(style.isBold())
		label.setTextSizeIfSet(style.getFontSize())
		label.setTextColorIfSet(style.getFontColor())
		root.setBackgroundColorIfSet(style.getBackgroundColor())
	}

	open fun applyLayoutStyles() = binding.run {
		TextPartRenderer.renderTextAt(part, root, 0)
		LabelPartRenderer.renderLabelRequired(part, root, isRequired = false)
	}

	open fun bindValue() {
		val partValue = part.getPartValue()
		// The value's type picks how it is shown; an answer's description replaces a stored key
		// wherever a matching answer exists.
		when {
			partValue==null ->  {
				// With no value, the labels of child parts whose value is the string "1" are
				// listed one per line; if none match, the text is left as it was.
				val labels = arrayListOf<String>()
				part.forEachChild { childPart ->
					if (childPart.getPartValue()=="1") {
						childPart.getLabel()?.let {
							labels.add(it)
						}
					}
				}
				if (labels.size>0) {
					text = labels.joinToString("\n")
				}
			}
			// Descriptions of answers whose value appears in the list, in answer order, joined by
			// comma and space; no match shows an empty string.
			partValue is Iterable<*> -> {
				val descriptions = arrayListOf<String>()
				val answers = part.getAnswers()
				for (index in Source.Part.Items.toFlow(answers)) {
					val answer = Source.Part.Items.getAt(answers, index)
					val itemValue = answer.getValueOrDefault()
					val itemDescription = answer.getDescription()
					if (itemValue in partValue) {
						descriptions.add(itemDescription)
					}
				}
				text = descriptions.joinToString()
			}
			partValue is Number -> {
				// A number is truncated to an integer key, so 2.0 looks up "2"; without a matching
				// answer the untruncated toString, "2.0", is shown.
				val itemValue = partValue.toInt().toString()
				val itemDescription = Source.Part.Items.findByKey(
					part.getAnswers(),
					itemValue
				)?.getDescription()
				text = itemDescription ?: partValue.toString()
			}
			partValue is CharSequence -> {
				// A four-digit year, two-digit month, two-digit day string is parsed and
				// reformatted with the raw style's format, falling back to yyyy/MM/dd.
				if (partValue.matches(Regex("^\\d{4}-\\d{2}-\\d{2}$"))) {
					val date = dateFormatter("yyyy-MM-dd").parse(partValue.toString())
					val format = raw?.getFormat() ?: "yyyy/MM/dd"
					text = dateFormatter(format).format(date)
				} else {
					val itemValue = partValue.toString()
					val itemDescription = Source.Part.Items.findByKey(
						part.getAnswers(),
						itemValue
					)?.getDescription()
					// Other strings show the matching answer's description, or else the string
					// itself without trailing newlines.
					text = itemDescription ?: partValue.trimEnd('\n')
				}
			}
			else -> {
				text = partValue.toString()
			}
		}
	}
}
