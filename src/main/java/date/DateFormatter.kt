/*
 * Builds a SimpleDateFormat for a pattern through the simpleDateFormat extension.
 */
package date

import app.time.simpleDateFormat
import java.text.SimpleDateFormat

object DateFormatter {
    fun getFormat(pattern: String): SimpleDateFormat = pattern.simpleDateFormat()
}
