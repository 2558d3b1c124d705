/*
 * Builds a SimpleDateFormat for a pattern string through the app.time simpleDateFormat extension.
 */
package app.util

import app.time.simpleDateFormat
import java.text.SimpleDateFormat

object DateFormatter {
    fun create(pattern: String): SimpleDateFormat = pattern.simpleDateFormat()
}
