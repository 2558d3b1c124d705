/*
 * Builds a SimpleDateFormat for a pattern through the simpleDateFormat extension.
 */
package nh

import app.time.simpleDateFormat
import java.text.SimpleDateFormat

fun dateFormat(pattern: String): SimpleDateFormat = pattern.simpleDateFormat()
