/*
 * Shows a single-date screen, natively or on the web. Its callback interface adds a payload event
 * on top of the shared TaskCallback events.
 */
package app.res

import android.content.Context
import android.view.View
import app.chart.ui.NextVisitWidget
import web.DatedWebView
import date.DateFormatter
import request.Request
import java.util.Date

class DatedTask(
    override val context: Context,
    override val callback: DatedTaskCallback,
    override val config: TaskConfig
) : BaseTask() {

    override fun createTask(vararg args: Any): Request =
        NextVisitWidget(context, config.appId, config.accessToken, config.baseUrl, callback)

    override fun createAltTask(vararg args: Any): Request =
        DatedWebView(context, config.appId, config.accessToken, config.baseUrlWeb, callback)

    suspend fun loadDated(date: Date): View {
        return this.execute(emptyArray()) {
            val df = DateFormatter.getFormat("yyyy-MM-dd")
            // The date goes under the key "default" as yyyy-MM-dd.
            arguments().putString("default", df.format(date))
        }
    }

    /**
     * No arguments are set, so the request renders without a "default" date.
     */
    suspend fun loadBasic(): View {
        return this.execute(emptyArray()) { }
    }

    /**
     * The same callback instance is handed to both request kinds.
     */
    interface DatedTaskCallback : TaskCallback {
        fun onPayload(json: String?)
    }
}
