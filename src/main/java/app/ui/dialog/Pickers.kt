package app.ui.dialog

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import android.widget.DatePicker
import android.widget.TimePicker
import java.util.Calendar
import java.util.Date

/**
 * A date picker opened at [date]. The picked day keeps the time of day of [date].
 * A [themeResId] of 0 uses the context's default dialog theme.
 */
fun createDatePicker(
    context: Context,
    themeResId: Int,
    date: Date,
    listener: (DatePicker, Date) -> Unit
): DatePickerDialog {
    val calendar = Calendar.getInstance().apply { time = date }
    return DatePickerDialog(
        context,
        themeResId,
        { view, year, month, dayOfMonth ->
            calendar.set(year, month, dayOfMonth)
            listener(view, calendar.time)
        },
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH)
    )
}

/**
 * A time picker opened at the time of [date]. The picked time keeps the day of [date], with
 * seconds and milliseconds set to zero.
 */
fun createTimePicker(
    context: Context,
    themeResId: Int,
    date: Date,
    listener: (TimePicker, Date) -> Unit
): TimePickerDialog {
    val calendar = Calendar.getInstance().apply { time = date }
    return TimePickerDialog(
        context,
        themeResId,
        { view, hourOfDay, minute ->
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
            calendar.set(Calendar.MINUTE, minute)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            listener(view, calendar.time)
        },
        calendar.get(Calendar.HOUR_OF_DAY),
        calendar.get(Calendar.MINUTE),
        DateFormat.is24HourFormat(context)
    )
}
