/*
 * Reads a form part out of its raw map and builds child and style maps from it. Each child or
 * style copy gets a default_theme made from this part's theme before Source validation, so its
 * colors resolve against the parent's theme. toPartJson and withPartValue turn an entered value
 * back into JSON or into a new part map.
 */
package data.map

import app.config.Source
import app.util.ColorParser

fun Map<String, Any?>.getAnnotation(): String? {
    return this["annotation"] as? String
}

fun Map<String, Any?>.getAnswers(): List<Map<String, Any>> {
    return (this["answers"] as? List<Map<String, Any>>? ?: ArrayList())
        .let(Source.Part.Items::validate)
}

/**
 * Returns null when there is no child_nodes list, and throws when position is outside that list.
 * The child is copied, so the stored list stays as it was.
 */
fun Map<String, Any?>.getChild(position: Int): Map<String, Any>? {
    return getChildNodes()?.run {
        val raw = HashMap(this[position])
        raw["default_theme"] = Source.Theme.of(getTheme())
        Source.Part.validate(raw)
    }
}

fun Map<String, Any?>.getChildNodes(): List<Map<String, Any>>? {
    return this["child_nodes"] as? List<Map<String, Any>>?
}

fun Map<String, Any?>.getColor(key: String): Int? {
    return ColorParser.colorOf(getTheme(), this[key] as? String)
}

fun Map<String, Any?>.getExtra(): Map<String, Any> {
    return (this["extra_data"] as? Map<String, Any>? ?: HashMap())
        .let(Source.Part.ExtraData::validate)
}

fun Map<String, Any?>.getId(): String {
    return this["id"] as String
}

fun Map<String, Any?>.getLabel(): String? {
    return this["label"] as? String
}

fun Map<String, Any?>.isLabelDisplayed(): Boolean {
    // Any number is truncated first, so 1 and 1.5 both count as shown, while a string "1" does
    // not.
    return (this["label_display"] as? Number)?.toInt() == 1
}

fun Map<String, Any?>.findStyle(key: String): Map<String, Any>? {
    return (this[key] as? Map<String, Any>)?.let {
        val raw = HashMap(it)
        raw["default_theme"] = Source.Theme.of(getTheme())
        Source.Part.Style.validate(raw)
    }
}

fun Map<String, Any?>.getNestedStyle(): Map<String, Any>? {
    return findStyle("style")
}

fun Map<String, Any?>.getOtherStyle(key: String): Map<String, Any>? {
    // Gives null when other_style is absent or holds no map under key.
    return (this["other_style"] as? Map<String, Any>?)?.let {
        it[key] as? Map<String, Any>
    }?.run {
        val raw = HashMap(this)
        // the theme comes from the part itself, not from the nested style
        raw["default_theme"] = Source.Theme.of(this@getOtherStyle.getTheme())
        Source.Part.Style.validate(raw)
    }
}

// the part id without its five-character prefix
fun Map<String, Any?>.getPartIndex(): String {
    // Throws when the id has fewer than five characters; e.g. a nine-character id leaves its last
    // four.
    return getId().substring(5)
}

fun Map<String, Any?>.getPartMeasurementUnit(): String? {
    return this["part_measurement_unit"] as? String
}

fun Map<String, Any?>.getPartType(): String {
    return this["part_type"] as String
}

fun Map<String, Any?>.getPartTypeComponentName(): String {
    return this["part_type_component_name"] as String
}

fun Map<String, Any?>.getPartValue(): Any? {
    return this["part_value"]
}

fun Map<String, Any?>.getPartValueReturnType(): String? {
    return this["part_value_return_type"] as? String
}

fun Map<String, Any?>.getPlaceholder(): String? {
    return this["placeholder"] as? String
}

@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.getTheme(): Map<String, Any> {
    // Throws when default_theme is missing or isn't a Source.Theme, so the map must already carry
    // one, as the copies made here do.
    return (this["default_theme"] as Source.Theme).raw
        .let { it as Map<String, Any> }
}

fun Map<String, Any?>.getValidations(): List<Map<String, Any>> {
    return (this["validations"] as? List<Map<String, Any>>? ?: ArrayList())
        .let(Source.Part.Labels::validate)
}

/**
 * Each child is copied, given this part's theme, validated and wrapped by Source.Part.of before
 * action runs; since the function is inline, a return inside action leaves the caller.
 */
inline fun Map<String, Any?>.forEachChild(action: (Source.Part) -> Unit) {
    getChildNodes()?.forEach {
        val raw = HashMap(it)
        raw["default_theme"] = Source.Theme.of(getTheme())
        Source.Part.validate(raw)
            .let(Source.Part::of)
            .run(action)
    }
}

inline fun Map<String, Any?>.forEachChildFrom(
    index: Int,
    action: (Source.Part) -> Unit
) {
    getChildNodes()?.run {
        // An index at or past size runs nothing, and a negative index throws on the list lookup.
        for (i in index until size) {
            val raw = HashMap(this[i])
            raw["default_theme"] = Source.Theme.of(getTheme())
            Source.Part.validate(raw)
                .let(Source.Part::of)
                .run(action)
        }
    }
}

/**
 * The text as a JSON string literal. Backslashes are escaped before quotes so the added escapes
 * aren't doubled; e.g. a"b gives "a\"b".
 */
fun CharSequence.toJsonLiteral(): String = "\"" + toString()
    .replace("\\", "\\\\")
    .replace("\"", "\\\"")
    .replace("\n", "\\n") + "\""

// values without a return type are sent as JSON strings, others as they are
fun Map<String, Any?>.toPartJson(rawValue: CharSequence?): String {
    // Null gives null, empty without a return type gives "".
    val value = if (rawValue != null && getPartValueReturnType() == null) {
        // E.g. text 12 with no return type is sent quoted, as "12".
        rawValue.toJsonLiteral()
    } else if (rawValue.isNullOrEmpty()) "null" else rawValue
    return """{"part_id":"${getId()}","part_value":$value}"""
}

/**
 * Works on a copy, so this map keeps its old part_value; a null value is stored as a null entry
 * before validation.
 */
fun Map<String, Any?>.withPartValue(value: Any?): Map<String, Any> {
    return HashMap<String, Any?>(this).apply {
        set("part_value", value)
    }.let(Source.Part::validate)
}
