/*
 * Builds a SimpleDateFormat for a pattern through the simpleDateFormat extension.
 */
package util.time

import app.time.simpleDateFormat
import java.text.SimpleDateFormat

fun dateFormatter(pattern: String): SimpleDateFormat = pattern.simpleDateFormat()
