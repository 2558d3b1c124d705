/*
 * Shows a screen that takes no inputs, natively or on the web.
 */
package app.res

import android.content.Context
import android.view.View
import app.chart.ui.HospitalNative
import web.SimpleWebView
import request.Request

class SimpleTask(
    override val context: Context,
    override val callback: TaskCallback,
    override val config: TaskConfig
) : BaseTask() {

    override fun createTask(vararg args: Any): Request =
        HospitalNative(context, config.appId, config.accessToken, config.baseUrl, callback)

    override fun createAltTask(vararg args: Any): Request =
        SimpleWebView(context, config.appId, config.accessToken, config.baseUrlWeb, callback)

    suspend fun loadSimple(): View {
        // No positional arguments or request arguments are passed, so the factories ignore args.
        return this.execute(emptyArray()) { }
    }
}
