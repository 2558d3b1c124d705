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
	private val text by lazy { part.getId() }

	// With no raw part data, no view is created and null is returned.
	open override fun createView() = raw?.let { part ->
		applyTextStyles(part)
		setLabelText()
		applyLayoutStyles()
		binding.root
	}

	private fun applyLayoutStyles() = binding.run {
		TextPartRenderer.renderTextAt(part, root, 0)
		// emptyRequires = false, because a comment shows text and takes no input.
		LabelPartRenderer.renderLabelRequired(part, root, emptyRequires = false)
	}

	// Bullet and label share font settings; only the root takes the background colour.
	private fun applyTextStyles(part: Map<String, Any?>) = binding.run {
		bulleted.setBold(part.isBold())
		bulleted.setTextSizeIfSet(part.getFontSize())
		bulleted.setTextColorIfSet(part.getFontColor())
		label.setBold(part.isBold())
		label.setTextSizeIfSet(part.getFontSize())
		label.setTextColorIfSet(part.getFontColor())
		root.setBackgroundColorIfSet(part.getBackgroundColor())
	}

	private fun setLabelText() = binding.run {
		// A missing part value shows an empty label rather than "null".
		label.text = part.getPartValue()?.toString() ?: ""
	}
}
