/*
 * Builds a new SimpleDateFormat on each call, in the default locale.
 */
package app.time

import java.text.SimpleDateFormat

object DateFormatter {
    fun create(pattern: String): SimpleDateFormat = pattern.simpleDateFormat()
}
