/*
 * Builds a styled row holding a text label and a tinted image for one part map. The binding is
 * inflated lazily on first access, so createView is what first builds the views. createView
 * returns null when the part has no childProperties; otherwise it styles the label, image and
 * background layers and then sets the label text from the part. The member and companion accessors
 * hand out the same binding and part map to callers.
 */
package app.form

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.View
import app.ui.binding.ImageRowBinding
import data.map.arrowColor
import data.map.backgroundColor
import data.map.borderColor
import data.map.fontColor
import data.map.fontSize
import data.map.isBold
import data.map.label
import ui.style.Component.PartComponent
import ui.style.applyTint
import ui.style.getLayerItem
import ui.style.inflateWith
import ui.style.setBold
import ui.style.setImageTintIfSet
import ui.style.setTextColorIfSet
import ui.style.setTextSizeIfSet

class IconLabelPart(
    private val context: Context,
    part: Map<String, Any?>
) : PartComponent(part) {

    val binding by lazy { context.inflateWith(ImageRowBinding::inflate) }

    /** The part this row was built from. */
    val partOf: Map<String, Any?>
        get() = part

    fun getBindingOf(): ImageRowBinding = binding

    override fun createView(): View? {
        // No childProperties means no row at all, and the lazy binding is then never inflated by
        // this call.
        val style = childProperties ?: return null
        applyStyle(style)
        updateLabel()
        return binding.root
    }

    private fun applyStyle(style: Map<String, Any?>) {
        binding.label.setBold(style.isBold)
        binding.label.setTextSizeIfSet(style.fontSize)
        binding.label.setTextColorIfSet(style.fontColor)
        binding.drawable.setImageTintIfSet(style.arrowColor)
        // The row background must be a LayerDrawable: layer 0 takes the background tint and layer
        // 1 the border tint.
        val background = binding.row.background as LayerDrawable
        getLayerItem(background, 0).applyTint(style.backgroundColor)
        // The border layer is always tinted, falling back to 0 when no border color is set, unlike
        // the background, which goes through applyTint.
        getLayerItem(background, 1).setTint(style.borderColor ?: 0)
    }

    private fun updateLabel() {
        binding.label.text = part.label
    }

    /** Static forms of the binding and part accessors. */
    companion object {
        /**
         * getPartOf and getDataOf both return the same part map, so callers may use either.
         */
        fun getBindingOf(widget: IconLabelPart): ImageRowBinding = widget.binding

        fun getPartOf(widget: IconLabelPart): Map<String, Any?> = widget.part

        fun getDataOf(widget: IconLabelPart): Map<String, Any?> = widget.part
    }
}
