/*
 * Shows a screen chosen by an integer type, natively or on the web, and stamps it with an answered
 * time.
 */
package app.res

import android.content.Context
import android.view.View
import app.chart.ui.SymptomsScreen
import web.TypedWebView
import date.DateFormatter
import request.Request
import java.util.Date

class TypedTask(
    override val context: Context,
    override val callback: TaskCallback,
    override val config: TaskConfig
) : BaseTask() {

    override fun createTask(vararg args: Any): Request {
        // Throws ClassCastException unless args[0] is an Int. loadTyped always passes one.
        val type = args[0] as Int
        return SymptomsScreen(
            context,
            config.appId,
            config.accessToken,
            config.baseUrl,
            type,
            callback
        )
    }

    override fun createAltTask(vararg args: Any): Request {
        val type = args[0] as Int
        return TypedWebView(
            context,
            config.appId,
            config.accessToken,
            config.baseUrlWeb,
            if (type == 1) "" else "-$type",
            callback
        )
    }

    suspend fun loadTyped(date: Date, type: Int): View {
        return this.execute(arrayOf<Any>(type)) {
            // Seconds are kept, with only underscores and hyphens as separators.
            val df = DateFormatter.getFormat("yyyy-MM-dd_HH-mm-ss")
            arguments().putString("answered", df.format(date))
        }
    }

    companion object
}
