package color

import android.content.res.ColorStateList

/**
 * A [ColorStateList] holding only this colour for every state.
 */
fun Int.toColorStateList(): ColorStateList = ColorStateList.valueOf(this)
