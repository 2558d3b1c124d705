package app.time

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * A formatter for this pattern in the default locale and time zone.
 */
fun String.simpleDateFormat(): SimpleDateFormat = SimpleDateFormat(this)

/**
 * The current date and time.
 */
fun today(): Calendar = Calendar.getInstance()

/**
 * Epoch milliseconds as a calendar in the default time zone.
 */
fun Long.toCalendar(): Calendar = Calendar.getInstance().also { it.timeInMillis = this }

/**
 * Days since 1970-01-01 in local time, so two times of the same local day give the same number.
 */
fun Calendar.toDayNumber(): Long {
    val offset = (timeZone ?: TimeZone.getDefault()).getOffset(timeInMillis)
    return Math.floorDiv(timeInMillis + offset, 24 * 60 * 60 * 1000L)
}

var Calendar.year: Int
    get() = get(Calendar.YEAR)
    set(value) = set(Calendar.YEAR, value)

/**
 * 1 to 12, unlike Calendar.MONTH.
 */
var Calendar.month: Int
    get() = get(Calendar.MONTH) + 1
    set(value) = set(Calendar.MONTH, value - 1)

/**
 * The day of the month. Setting a day past the month's end rolls over into the next month.
 */
var Calendar.day: Int
    get() = get(Calendar.DAY_OF_MONTH)
    set(value) = set(Calendar.DAY_OF_MONTH, value)
