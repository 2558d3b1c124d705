/*
 * Shows a date range, natively or on the web, by passing the range ends and a grid flag as string
 * arguments.
 */
package app.res

import android.content.Context
import android.view.View
import app.chart.ui.RetrospectiveNative
import web.DateRangeWebView
import date.DateFormatter
import request.Request
import java.util.Date

class DateRangeTask(
    override val context: Context,
    override val callback: TaskCallback,
    override val config: TaskConfig
) : BaseTask() {

    override fun createTask(vararg args: Any): Request =
        RetrospectiveNative(context, config.appId, config.accessToken, config.baseUrl, callback)

    override fun createAltTask(vararg args: Any): Request =
        DateRangeWebView(context, config.appId, config.accessToken, config.baseUrlWeb, callback)

    suspend fun loadDateRange(from: Date, to: Date, isShowGrid: Boolean): View {
        return execute(emptyArray()) {
            // This is the span in epoch milliseconds, so local midnight to local midnight six days
            // later gives 518,400,000 ms.
            val diffRange = to.time - from.time
            val df = DateFormatter.getFormat("yyyy-MM-dd")
            // The grid is shown only for a week-long range
            arguments().putString("show_grid", (diffRange / (1000 * 60 * 60 * 24) == 6L && isShowGrid).toString())
            // Only the calendar date is sent, and the time of day is dropped.
            arguments().putString("from_date", df.format(from))
            arguments().putString("to_date", df.format(to))
        }
    }
}
