/*
 * Turns an axis value counted in days into a date label, adding one day before formatting.
 */
package app.chart.ui

import com.github.mikephil.charting.formatter.ValueFormatter
import util.date.SimpleDateFormat
import util.date.calendarOf
import util.date.day

/**
 * 日付ラベル用の[ValueFormatter].
 */
internal class DayDateFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        // The value is whole days, e.g. 2.0 becomes 172,800,000 milliseconds.
        val calendar = calendarOf(value.toLong().times(24 * 60 * 60 * 1000L))
        calendar.day += 1
        return SimpleDateFormat("dd\nE").format(calendar.time)
    }
}
