/*
 * Reads condition fields from a raw map, where a missing or mistyped key gives null or a fallback.
 */
package data.map

import app.config.Source

fun Map<String, Any?>.getCondition(): String? {
    return this["condition"] as? String
}

/**
 * A missing extra_data is validated as an empty map.
 */
fun Map<String, Any?>.getConditionExtra(): Map<String, Any> {
    return (this["extra_data"] as? Map<String, Any>? ?: HashMap())
        .let(Source.Part.ExtraData::validate)
}

fun Map<String, Any?>.getConditionLabel(): String? {
    return this["label"] as? String
}

fun Map<String, Any?>.getMessage(): String {
    return this["message"] as? String ?: ""
}
