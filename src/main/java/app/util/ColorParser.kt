package app.util

import android.graphics.Color

/**
 * Turns the colour and size strings of a style map into values. A string may name an entry of
 * the theme (the screen's application map), whose value is then used instead.
 */
object ColorParser {

    /**
     * "#RRGGBB", "#AARRGGBB" or a colour name, directly or through a theme entry. Null when the
     * string is null or is not a colour.
     */
    fun colorOf(theme: Map<String, Any?>, value: String?): Int? {
        val text = resolve(theme, value) ?: return null
        return try {
            parseColor(text)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * A size in sp, e.g. "14", "14px" or "14sp", directly or through a theme entry. Null when the
     * string is null or holds no number.
     */
    fun sizeOf(theme: Map<String, Any?>, value: String?): Float? {
        val text = resolve(theme, value) ?: return null
        return text.trim().removeSuffix("px").removeSuffix("sp").removeSuffix("dp")
            .trim().toFloatOrNull()
    }

    /**
     * Throws IllegalArgumentException for a string that is not a colour.
     */
    fun parseColor(value: String): Int = Color.parseColor(value.trim())

    // A theme entry of the same name wins over the string itself.
    private fun resolve(theme: Map<String, Any?>, value: String?): String? {
        value ?: return null
        return theme[value]?.toString() ?: value
    }
}
