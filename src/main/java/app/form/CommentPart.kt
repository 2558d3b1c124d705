/*
 * Shows read-only comment text. The part's value goes into the label, and the style map sets bold,
 * size and color on both text views and the root background. The shared renderers then add the
 * question text and a label marked not required. No view is built when raw is null.
 */
package app.form

import android.content.Context
import app.ui.binding.WidgetCommentBinding
import app.ui.ruby.LabelPartRenderer
import app.ui.ruby.TextPartRenderer
import data.map.getBackgroundColor
import data.map.getFontColor
import data.map.getFontSize
import data.map.getId
import data.map.getPartValue
import data.map.isBold
import ui.style.Component.PartComponent
import ui.style.Component.StyledComponent
import ui.style.inflateWith
import ui.style.setBackgroundColorIfSet
import ui.style.setBold
import ui.style.setTextColorIfSet
import ui.style.setTextSizeIfSet

class CommentPart(context: Context, part: Map<String, Any?>)
	: PartComponent(part), StyledComponent
{
	private val bindingLazy = lazy { context.inflateWith(WidgetCommentBinding::inflate) }
	val binding get() = bindingLazy.value
	override val attributes get() = part
	private val partId by lazy { part.getId() }

	// Styling and text are applied first, so the renderers run last on an already filled root.
	open override fun createView() = raw?.let { style ->
		applyTextStyles(style)
		setLabelText()
		applyLayoutStyles()
		binding.root
	}

	private fun applyLayoutStyles() = binding.run {
		TextPartRenderer.renderTextAt(part, root, 0)
		// isRequired = false, because a comment shows text and takes no input.
		LabelPartRenderer.renderLabelRequired(part, root, isRequired = false)
	}

	private fun applyTextStyles(style: Map<String, Any?>) = binding.run {
		bulleted.setBold(style.isBold())
		bulleted.setTextSizeIfSet(style.getFontSize())
		bulleted.setTextColorIfSet(style.getFontColor())
		label.setBold(style.isBold())
		label.setTextSizeIfSet(style.getFontSize())
		label.setTextColorIfSet(style.getFontColor())
		root.setBackgroundColorIfSet(style.getBackgroundColor())
	}

	private fun setLabelText() = binding.run {
		// A null part value shows an empty label; any other value shows its toString.
		label.text = part.getPartValue()?.toString() ?: ""
	}
}
