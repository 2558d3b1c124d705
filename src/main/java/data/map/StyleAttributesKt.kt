/*
 * Reads style attributes from a style map and resolves each color or size through ColorParser
 * against the Source.Theme under default_theme, which findStyle and getOtherStyle put there. A
 * missing or non-string attribute goes to ColorParser as null.
 */
package data.map

import app.config.Source
import app.util.ColorParser

fun Map<String, Any?>.getArrowColor() = findColor("arrow-color")

/**
 * The hyphenated key wins, and the camelCase key is read only when the first gives null.
 */
fun Map<String, Any?>.getBorderColor() = findColor("border-color") ?: findColor("borderColor")

fun Map<String, Any?>.getBackgroundColor() = findColor("background-color") ?: findColor("backgroundColor")

fun Map<String, Any?>.getCheckedColor() = findColor("checked-color")

fun Map<String, Any?>.getErrorHighlightColor() = findColor("error-highlight")

fun Map<String, Any?>.getFontColor() = findColor("font-color")

fun Map<String, Any?>.getFontSize() = findSize("font-size")

fun Map<String, Any?>.getFormat(): String? {
    return this["format"] as? String
}

fun Map<String, Any?>.getIndicatorColor(): Int? {
    return findColor("indicator-color")
}

fun Map<String, Any?>.getIndicatorPointerColor(): Int? {
    return findColor("indicator-pointer-color")
}

fun Map<String, Any?>.getPointBackgroundColor() = findColor("pointBackgroundColor")

fun Map<String, Any?>.getPointBorderColor() = findColor("pointBorderColor")

fun Map<String, Any?>.getUncheckedColor() = findColor("unchecked-color")

fun Map<String, Any?>.isBold(): Boolean {
    // Only a Boolean true counts; the string "true" gives false.
    return this["bold"] as? Boolean ?: false
}

fun Map<String, Any?>.findColor(key: String): Int? {
    return ColorParser.colorOf(getStyleTheme(), this[key] as? String)
}

fun Map<String, Any?>.findSize(key: String): Float? {
    return ColorParser.sizeOf(getStyleTheme(), this[key] as? String)
}

@Suppress("UNCHECKED_CAST")
private fun Map<String, Any?>.getStyleTheme(): Map<String, Any> {
    // Throws when default_theme is missing, so only maps that carry a theme can be read here.
    return (this["default_theme"] as Source.Theme).raw
        .let { it as Map<String, Any> }
}
