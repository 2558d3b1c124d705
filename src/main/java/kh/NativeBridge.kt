/*
 * Receives strings from page script through the bridge interface and forwards them to the task
 * callback. The methods that parse JSON use the shared Moshi map adapter and report any parse
 * failure through sendErrorMessage. Failures therefore never reach the calling script.
 * onProcessing and onSuccess pass the raw string through unparsed. tapAddHospital does the same,
 * but only when the callback is a DatedTask.DatedTaskCallback; otherwise the call is dropped.
 */
package kh

import android.webkit.JavascriptInterface
import app.res.DatedTask
import app.res.TaskCallback
import app.res.sendErrorMessage
import app.res.sendFailure
import wg.JsonHolder

/**
 * WebView側JavaScriptから呼び出されるメソッド群。
 * @param[callback] コンテンツ呼び出し中継部
 */
class NativeBridge(private val callback: TaskCallback) {

    /**
     * コンテンツが分析イベントを送信した場合に呼び出される。
     * @param[json] イベント名とパラメータを含むJSON文字列
     */
    @JavascriptInterface
    fun analyticsLogEvent(json: String) {
        // Invalid JSON, a null result or a non-object fails here and skips onEvent.
        runCatching {
            JsonHolder.jsonHolder.moshi().adapter(Map::class.java).fromJson(json)!! as Map<String, Any?>
        }
            .mapCatching {
                val name = it["name"] as String
                val params = it["params"] as? Map<String, Any> ?: HashMap<String, Any>()
                Pair(name, params)
            }.onSuccess { (name, params) ->
                callback.onEvent(name, params)
            }.exceptionOrNull()?.also {
                callback.sendErrorMessage(it.message.toString())
            }
    }

    /**
     * コンテンツがエラーによってタスクを終了した場合に呼び出される。
     * @param[json] エラー情報を含むJSON文字列
     */
    @JavascriptInterface
    fun onError(json: String) {
        // code may be a number or a numeric string: 404 (parsed as 404.0) and "404" both give 404,
        // while "abc" or an absent code gives null.
        runCatching { JsonHolder.jsonHolder.moshi().adapter(Map::class.java).fromJson(json)!! as Map<String, Any?> }
            .onFailure { callback.sendErrorMessage(it.message.toString()) }
            .onSuccess { map ->
                val code = when (val code = map["code"]) {
                    is String -> code.toIntOrNull()
                    is Number -> code.toInt()
                    else -> null
                }
                // A usable code is forwarded with the message, or an empty string when that is
                // missing; otherwise sendFailure is called instead of onError.
                code
                    ?.also {
                        callback.onError(it, map["message"] as? String ?: "")
                    }
                    ?: callback.sendFailure()
            }
    }

    /**
     * コンテンツがイベント発生後の処理により画面表示を変更した場合に呼び出される。
     * @param[json] タイトルと各ボタンの表示設定を含むJSON文字列
     */
    @JavascriptInterface
    fun onPageFinished(json: String) {
        runCatching { JsonHolder.jsonHolder.moshi().adapter(Map::class.java).fromJson(json)!! as Map<String, Any?> }
            .onFailure { callback.sendErrorMessage(it.message.toString()) }
            .onSuccess { map ->
                val title = map["title"] as? String
                // Each flag defaults to false when absent or not a boolean; title stays null
                // unless it is a string.
                val showBack = map["showBack"] as? Boolean ?: false
                val showCancel = map["showCancel"] as? Boolean ?: false
                val showCancelDialog = map["showCancelDialog"] as? Boolean ?: false
                callback.setTitleBar(
                    title = title,
                    showBackButton = showBack,
                    showCancelButton = showCancel,
                    showCancelDialog = showCancelDialog
                )
            }
    }

    /**
     * コンテンツがイベント発生後の処理を継続する場合に呼び出される。
     * @param[json] イベント発生後の処理を呼び出す為のパラメータを含むJSON文字列
     */
    @JavascriptInterface
    fun onProcessing(json: String) {
        // Handed on unparsed; interpreting the JSON is left to the callback.
        callback.onResult(json)
    }

    /**
     * コンテンツがタスクの終了を含むイベント発生後の処理を終了した場合に呼び出される。
     * @param[json] タスクの結果を含むJSON文字列
     */
    @JavascriptInterface
    fun onSuccess(json: String?) {
        // json may be null and is passed on as is.
        callback.onComplete(json)
    }

    /**
     * コンテンツが「病院を追加」ボタンを押下した際に呼び出される。
     * @param[json] コンテンツから渡された文字列
     */
    @JavascriptInterface
    fun tapAddHospital(json: String) {
        (callback as? DatedTask.DatedTaskCallback)?.onPayload(json)
    }
}
