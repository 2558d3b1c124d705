package web

import android.content.Context
import app.res.DatedTask
import app.res.TaskCallback
import kh.BaseWebView

/*
 * The WebView form of each screen. Each page is one path segment on the web host; the task's
 * arguments become its query.
 */

internal class PreviewWebView(context: Context, appid: String, token: String, host: String, callback: TaskCallback) :
    BaseWebView(context, appid, token, host, callback) {
    override val path = "user-profile-view"
}

internal class EditorWebView(context: Context, appid: String, token: String, host: String, callback: TaskCallback) :
    BaseWebView(context, appid, token, host, callback) {
    override val path = "user-profile-edit"
}

internal class DateRangeWebView(context: Context, appid: String, token: String, host: String, callback: TaskCallback) :
    BaseWebView(context, appid, token, host, callback) {
    override val path = "retrospective"
}

internal class DatedWebView(
    context: Context, appid: String, token: String, host: String, callback: DatedTask.DatedTaskCallback
) : BaseWebView(context, appid, token, host, callback) {
    override val path = "next-hospital-visit"
}

internal class SimpleWebView(context: Context, appid: String, token: String, host: String, callback: TaskCallback) :
    BaseWebView(context, appid, token, host, callback) {
    override val path = "medical-institution"
}

/**
 * suffix is "" for type 1 and "-N" for type N, so type 2 loads "symptoms-record-2".
 */
internal class TypedWebView(
    context: Context, appid: String, token: String, host: String, suffix: String, callback: TaskCallback
) : BaseWebView(context, appid, token, host, callback) {
    override val path = "symptoms-record$suffix"
}
