package util.date

import app.time.simpleDateFormat
import app.time.toCalendar
import java.util.Calendar
import java.text.SimpleDateFormat as JavaSimpleDateFormat

fun SimpleDateFormat(pattern: String): JavaSimpleDateFormat = pattern.simpleDateFormat()

fun calendarOf(millis: Long): Calendar = millis.toCalendar()

/**
 * The day of the month; adding past the month's end rolls over into the next month.
 */
var Calendar.day: Int
    get() = get(Calendar.DAY_OF_MONTH)
    set(value) = set(Calendar.DAY_OF_MONTH, value)
