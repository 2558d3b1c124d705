/*
 * Inflates an annotation view holding a part's annotation text and adds it to a parent. renderText
 * appends it; renderTextAt, also reached through render, inserts it at a given child index. A part
 * without an annotation adds nothing.
 */
package app.ui.ruby

import android.view.ViewGroup
import app.ui.binding.ViewAnnoationBinding
import data.map.getAnnotation
import ui.style.inflater

object TextPartRenderer {
    fun renderText(part: Map<String, Any?>, parent: ViewGroup) {
        val text = part.getAnnotation() ?: return
        val binding = parent.context.inflater(ViewAnnoationBinding::inflate)
        binding.text.text = text
        parent.addView(
            binding.root,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    /** The same as [renderTextAt]. */
    fun render(part: Map<String, Any?>, parent: ViewGroup, index: Int) = renderTextAt(part, parent, index)

    fun renderTextAt(part: Map<String, Any?>, parent: ViewGroup, index: Int) {
        val text = part.getAnnotation() ?: return
        val binding = parent.context.inflater(ViewAnnoationBinding::inflate)
        binding.text.text = text
        // ViewGroup.addView requires index to be within 0 to childCount, or -1 to append.
        parent.addView(
            binding.root,
            index,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }
}
