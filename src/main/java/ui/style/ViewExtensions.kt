package ui.style

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.ColorUtils
import androidx.core.widget.TextViewCompat
import androidx.viewbinding.ViewBinding
import color.toColorStateList
import data.map.getFontSize
import kotlin.math.roundToInt

/**
 * Returns a [LayoutInflater] from the given [context].
 */
fun getLayoutInflater(context: Context): LayoutInflater =
    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

/**
 * Resolves the text size for a [TextView] using the given style map.
 */
fun TextView.resolveTextSize(style: Map<String, Any>?): Int =
    style?.getFontSize()?.let { size ->
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.resources.displayMetrics).roundToInt()
    } ?: textSize.roundToInt()

/**
 * Inflates a ViewBinding with the current [Context].
 */
inline fun <T : ViewBinding> Context.inflateWith(
    crossinline factory: (LayoutInflater) -> T
): T = factory(getLayoutInflater(this))

/**
 * Inflates a ViewBinding with the given [context]; the same as [Context.inflateWith].
 */
@JvmName("inflateWithContext")
inline fun <T : ViewBinding> inflateWith(
    context: Context,
    crossinline factory: (LayoutInflater) -> T
): T = context.inflateWith(factory)

/**
 * Inflates a ViewBinding with the current [Context]; the same as [Context.inflateWith].
 */
inline fun <T : ViewBinding> Context.inflater(
    crossinline factory: (LayoutInflater) -> T
): T = inflateWith(factory)

/**
 * Inflates a ViewBinding with a parent [ViewGroup].
 */
inline fun <T : ViewBinding> ViewGroup.inflateWithParent(
    crossinline factory: (LayoutInflater, ViewGroup, Boolean) -> T
): T = factory(getLayoutInflater(context), this, true)

/**
 * Inflates a ViewBinding into this [ViewGroup] and attaches it; the same as [inflateWithParent].
 */
inline fun <T : ViewBinding> ViewGroup.inflater(
    crossinline factory: (LayoutInflater, ViewGroup, Boolean) -> T
): T = inflateWithParent(factory)

/**
 * Inflates a ViewBinding into this [ViewGroup] and attaches it; the same as [inflateWithParent].
 */
inline fun <T : ViewBinding> ViewGroup.inflateAndAttach(
    crossinline factory: (LayoutInflater, ViewGroup, Boolean) -> T
): T = inflateWithParent(factory)

/**
 * Inflates a header binding into this [ViewGroup] and attaches it.
 */
fun <T : ViewBinding> ViewGroup.addHeader(
    factory: (LayoutInflater, ViewGroup, Boolean) -> T
): T = inflateWithParent(factory)

/**
 * Sets the background color of a [View] if [color] is not null.
 */
fun View.setBackgroundColorIfSet(color: Int?) {
    color?.let { setBackgroundColor(it) }
}

/**
 * Sets the background tint of a [View] if [color] is not null.
 */
fun View.setBackgroundTintIfSet(color: Int?) {
    // This has no visible effect while the view has no background drawable.
    color?.let { backgroundTintList = color.toColorStateList() }
}

/**
 * Sets the compound drawable tint list of a [TextView] if [tint] is not null.
 */
fun TextView.setTextTintList(tint: ColorStateList?) {
    // This tints the compound drawables, not the text.
    tint?.let { TextViewCompat.setCompoundDrawableTintList(this, it) }
}

/**
 * Sets the compound drawable tint of a [TextView] if [color] is not null.
 */
fun TextView.setTextTintIfSet(color: Int?) {
    color?.let { TextViewCompat.setCompoundDrawableTintList(this, it.toColorStateList()) }
}

/**
 * Sets the image tint of an [ImageView] if [color] is not null.
 */
fun ImageView.setImageTintIfSet(color: Int?) {
    color?.let { imageTintList = it.toColorStateList() }
}

/**
 * Sets the progress tint of an [AppCompatSeekBar] if [color] is not null.
 */
fun AppCompatSeekBar.setProgressTintIfSet(color: Int?) {
    color?.let { progressTintList = it.toColorStateList() }
}

/**
 * Sets the text color of a [TextView] if [color] is not null.
 */
fun TextView.setTextColorIfSet(color: Int?) {
    color?.let { setTextColor(it) }
}

/**
 * Sets the text size of a [TextView] if [size] is not null.
 */
fun TextView.setTextSizeIfSet(size: Float?) {
    // The textSize setter takes sp while the getter returns pixels. Reading the value and writing
    // it back therefore scales it by the display density.
    size?.let { textSize = it }
}

/**
 * Sets the text size of a [TextView] with an extra [offset].
 */
fun TextView.setTextSizeWithOffset(size: Float?, offset: Float) {
    // The offset is added in sp, the same unit as size.
    size?.let { textSize = it + offset }
}

/**
 * Sets the bold style of a [TextView].
 */
fun TextView.setBold(isBold: Boolean) {
    // A null typeface makes the view use the default family in that style, which replaces any
    // custom font.
    setTypeface(null, if (isBold) Typeface.BOLD else Typeface.NORMAL)
}

/**
 * Bold state of a [TextView]: set through [setBold], read from the current typeface.
 */
var TextView.isBold: Boolean
    get() = typeface?.isBold == true
    @JvmName("setBoldState")
    set(value) = setBold(value)

/**
 * Sets the button tint list of a [CompoundButton] if [tint] is not null.
 */
fun CompoundButton.setButtonTint(tint: ColorStateList?) {
    tint?.let { buttonTintList = it }
}

// The apply* forms are the same setters under the names CheckBoxPart and TextGroup use.
fun TextView.applyBoldStyle(isBold: Boolean) = setBold(isBold)
fun TextView.applyTextSize(size: Float?) = setTextSizeIfSet(size)
fun TextView.applyTextColor(color: Int?) = setTextColorIfSet(color)
fun TextView.applyRelativeTextSize(size: Float?, offset: Float) = setTextSizeWithOffset(size, offset)
fun View.applyBackgroundColor(color: Int?) = setBackgroundColorIfSet(color)
fun View.applyBackgroundTint(color: Int?) = setBackgroundTintIfSet(color)

/**
 * Sets the thumb tint of an [AppCompatSeekBar] if [color] is not null.
 */
fun AppCompatSeekBar.setThumbTintIfSet(color: Int?) {
    color?.let { thumbTintList = it.toColorStateList() }
}

/**
 * Sets the track and thumb tints of a [SwitchCompat].
 */
fun SwitchCompat.setSwitchTints(normal: Int?, checked: Int?) {
    // If either color is null, both tints are left unchanged.
    if (normal != null && checked != null) {
        thumbTintList = createStateColorList(normal, checked)
        // Adds 0x33 to the alpha byte, so 0x80FF0000 becomes 0xB3FF0000. An alpha above 0xCC
        // stops at 0xFF, so an opaque colour stays opaque.
        val track = { color: Int -> ColorUtils.setAlphaComponent(color, minOf(Color.alpha(color) + 0x33, 0xFF)) }
        trackTintList = createStateColorList(track(normal), track(checked))
    }
}
