package app.res

import android.content.Context
import android.view.View
import app.chart.ui.NextVisitWidget
import web.DatedWebView
import date.DateFormatter
import request.Request
import java.util.Date

/**
 * The callback is typed DatedTaskCallback, so callers must also implement onPayload.
 */
class DatedTask(
    override val context: Context,
    override val callback: DatedTaskCallback,
    override val config: TaskConfig
) : BaseTask() {

    override fun createTask(vararg args: Any): Request =
        NextVisitWidget(context, config.surveyUrl, config.userId, config.language, callback)

    override fun createAltTask(vararg args: Any): Request =
        DatedWebView(context, config.surveyUrl, config.userId, config.appId, callback)

    /**
     * The date is sent as "default" in yyyy-MM-dd form, which drops the time of day.
     */
    suspend fun loadDated(date: Date): View {
        return this.execute(emptyArray()) {
            val df = DateFormatter.getFormat("yyyy-MM-dd")
            params.putString("default", df.format(date))
        }
    }

    /**
     * The same request, sent without the "default" parameter.
     */
    suspend fun loadBasic(): View {
        return this.execute(emptyArray()) { }
    }

    interface DatedTaskCallback : TaskCallback {
        fun onPayload(json: String)
    }
}
