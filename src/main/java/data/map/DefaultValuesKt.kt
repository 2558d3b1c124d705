/*
 * Reads a label and a value from a raw map, with string fallbacks when either is absent.
 */
package data.map

fun Map<String, Any?>.getDescription(): String {
    return this["label"] as? String ?: ""
}

fun Map<String, Any?>.getValueOrDefault(): String {
    return this["value"] as? String ?: "-1"
}
