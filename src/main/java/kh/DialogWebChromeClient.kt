/*
 * Shows JavaScript alert and confirm calls as native dialogs whose text comes from the message
 * parsed as a JSON object. Both overrides parse the message with the shared Moshi map adapter. If
 * the JSON is invalid, null or not an object, they return false and the WebView applies its
 * default handling. On success the dialog cannot be cancelled, so the JsResult is settled only
 * through its buttons.
 */
package kh

import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import wg.JsonHolder

object DialogWebChromeClient: WebChromeClient() {
    /**
     * Alert reads the keys title, message and button_name; the single button confirms the result.
     */
    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean =
        runCatching {
            JsonHolder.jsonHolder.moshi()
                .adapter(Map::class.java)
                .fromJson(message)!!
                        as Map<String, *>
        }.run {
            // A null from fromJson or a non-map result fails inside runCatching and lands in the
            // false branch.
            if (isSuccess) {
                // An absent key gives null, leaving that part of the dialog unset; a value that is
                // not text makes the cast throw here, outside runCatching.
                getOrThrow().run {
                    AlertDialog.Builder(view.context)
                        .setTitle(
                            get("title") as CharSequence?
                        )
                        .setMessage(
                            get("message") as CharSequence?
                        )
                        .setPositiveButton(
                            get("button_name") as CharSequence?,
                        ) { _, _ ->
                            result.confirm()
                        }
                        .setCancelable(false)
                        .show()
                }
                // Returning true tells the WebView this client will complete result through the
                // dialog.
                true
            } else false
        }

    /**
     * Confirm differs from alert only in its keys button_name_ok and button_name_cancel, which map
     * to result.confirm and result.cancel.
     */
    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean =
        runCatching {
            JsonHolder.jsonHolder.moshi()
                .adapter(Map::class.java)
                .fromJson(message)!!
                        as Map<String, *>
        }.run {
            // Without a dialog to settle result, returning false keeps the page from waiting on
            // it.
            if (isSuccess) {
                getOrThrow().run {
                    AlertDialog.Builder(view.context)
                        .setTitle(
                            get("title") as CharSequence?
                        )
                        .setMessage(
                            get("message") as CharSequence?
                        )
                        .setPositiveButton(
                            get("button_name_ok") as CharSequence?,
                        ) { _, _ ->
                            result.confirm()
                        }
                        .setNegativeButton(
                            get("button_name_cancel") as CharSequence?,
                        ) { _, _ ->
                            result.cancel()
                        }
                        .setCancelable(false)
                        .show()
                }
                true
            } else
                false
        }
}
