/*
 * Parses numeric and time bounds that a part map stores as strings, throwing when a key is missing
 * or its text isn't a number.
 */
package data.map

import app.util.DateFormatter
import java.util.Date

fun Map<String, Any?>.getDigits(): Pair<Int, Int> {
    // Example: before_decimal "3" and after_decimal "2" give 3 to 2.
    val before = (this["before_decimal"] as String).toInt()
    val after = (this["after_decimal"] as String).toInt()
    return before to after
}

fun Map<String, Any?>.getIndicatorRange(): IntRange {
    val map = this["indicator_range"] as Map<String, String>
    val min = (map["min"] as String).toInt()
    val max = (map["max"] as String).toInt()
    // Both ends are included, so min "0" and max "10" give 0..10, and a min above max gives an
    // empty range.
    return IntRange(min, max)
}

fun Map<String, Any?>.getMax(): Int {
    return (this["max"] as String).toInt()
}

fun Map<String, Any?>.getMin(): Int {
    return (this["min"] as String).toInt()
}

fun Map<String, Any?>.getRange(): Map<String, String>? {
    return this["range"] as? Map<String, String>
}

inline fun <T> Map<String, Any?>.applyFloatRange(callback: (Float, Float, Float) -> T): T {
    val map = this["range"] as Map<String, String>
    val interval = (map["interval"] as String).toFloat()
    val start = (map["start"] as String).toFloat()
    val end = (map["end"] as String).toFloat()
    // The callback gets start, end, interval, not the order in which the keys are read.
    return callback(start, end, interval)
}

inline fun <T> Map<String, Any?>.applyTimeRange(callback: (Long, Long, Long) -> T): T {
    val formatter = DateFormatter.create("HH:mm")
    val map = this["time_range"] as Map<String, String>
    // Minutes become milliseconds; "15" gives 900000.
    val interval = (map["interval_in_minutes"] as String).toInt() * 60000L
    // A time the formatter can't parse falls back to the current time.
    val start = (formatter.parse(map["start_time"] as String) ?: Date()).time
    val end = (formatter.parse(map["end_time"] as String) ?: Date()).time
    return callback(start, end, interval)
}
