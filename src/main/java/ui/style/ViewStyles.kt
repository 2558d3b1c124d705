/*
 * Builds colour state lists keyed on the checked state, pulls layers out of a LayerDrawable, and
 * gives views a rounded, stroked background. applyRoundedStyle turns dp into pixels, then hands
 * off to applyRoundedOutline.
 */
package ui.style

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.math.roundToInt

/**
 * If either colour is null, the function returns null. Otherwise the first colour is used for any
 * unchecked state and the second for checked.
 */
fun createStateColorList(normal: Int?, checked: Int?): ColorStateList? {
    val states = arrayOf(
        intArrayOf(-android.R.attr.state_checked),
        intArrayOf(android.R.attr.state_checked)
    )
    val colors = intArrayOf(
        normal ?: return null,
        checked ?: return null
    )
    return ColorStateList(states, colors)
}

/** The receiver is the unchecked colour; see [createStateColorList]. */
@JvmName("createStateColorListFrom")
fun Int?.createStateColorList(checked: Int?): ColorStateList? = createStateColorList(this, checked)

/**
 * The cast throws if the resource is not a LayerDrawable.
 */
fun getLayerDrawable(context: Context, id: Int) =
    context.resources.getDrawableForDensity(id, 0, context.theme) as LayerDrawable

fun LayerDrawable.getLayerItem(index: Int): Drawable = getDrawable(index)

@JvmName("getLayerItemOf")
fun getLayerItem(drawable: LayerDrawable, index: Int): Drawable = drawable.getLayerItem(index)

fun LayerDrawable.getItem(index: Int): Drawable = getLayerItem(index)

fun View.applyRoundedOutline(radius: Float, strokeWidth: Float, bg: ColorStateList?, stroke: ColorStateList?) {
    // This clips the view and its children to the rounded rectangle. The rectangle is rebuilt from
    // the view's current width and height.
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    background = GradientDrawable().apply {
        cornerRadius = radius
        setStroke(strokeWidth.roundToInt(), stroke)
        color = bg
    }
}

fun View.applyRoundedStyle(radiusDp: Int, bg: ColorStateList?, stroke: ColorStateList?) {
    // For example, radiusDp 8 at density 2 gives a 16px radius and a 2px stroke. If either colour
    // is null, the view is left unchanged.
    applyRoundedOutline(
        radius = radiusDp * resources.displayMetrics.density,
        strokeWidth = 1f * resources.displayMetrics.density,
        bg = bg ?: return,
        stroke = stroke ?: return
    )
}

fun Drawable.applyTint(color: Int?) {
    color?.let { setTint(it) }
}
