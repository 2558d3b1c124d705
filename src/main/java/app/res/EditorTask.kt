/*
 * Shows either an editing screen or a preview, natively or on the web, chosen by a Boolean flag.
 */
package app.res

import android.content.Context
import android.view.View
import app.chart.ui.ProfilePreview
import app.chart.ui.UserProfileEditPart
import web.EditorWebView
import web.PreviewWebView
import request.Request

class EditorTask(
    override val context: Context,
    override val callback: TaskCallback,
    override val config: TaskConfig
) : BaseTask() {

    /**
     * Only the Boolean true in args[0] selects the editor. Any other value selects the preview. An
     * empty args array would throw, but loadEditorState always passes exactly one element.
     */
    override fun createTask(vararg args: Any): Request =
        if (args[0] == true)
            UserProfileEditPart(context, config.appId, config.accessToken, config.baseUrl, callback)
        else
            ProfilePreview(context, config.appId, config.accessToken, config.baseUrl, callback)

    override fun createAltTask(vararg args: Any): Request =
        if (args[0] == true)
            EditorWebView(context, config.appId, config.accessToken, config.baseUrlWeb, callback)
        else
            PreviewWebView(context, config.appId, config.accessToken, config.baseUrlWeb, callback)

    suspend fun loadEditorState(isEditor: Boolean): View {
        // The flag is the only positional argument, and no request arguments are set.
        return this.execute(arrayOf<Any>(isEditor)) { }
    }
}
