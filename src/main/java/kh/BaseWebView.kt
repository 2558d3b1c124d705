/*
 * Builds an authenticated WebView for a Request and wires it to native code. render creates the
 * view and then switches to the main dispatcher to configure it. There it attaches the shared URL
 * and dialog clients and a NativeBridge over the callback. It then loads a URL built from scheme,
 * host, path and the args Bundle, sending the lazily built header map. goBack hands navigation to
 * the page's own script, so it needs render to have assigned webview first.
 */
package kh

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.res.R
import app.res.TaskCallback
import okhttp3.Credentials
import request.Request

internal abstract class BaseWebView(
    protected val context: Context,
    protected val appid: String,
    protected val token: String,
    host: String,
    callback: TaskCallback
): Request {
    private lateinit var webview: WebView
    protected open val scheme: String = "https"
    protected val host = host
    protected abstract val path: String
    protected val args = Bundle()
    /**
     * Built on first access, so the string resources and credentials are read only when loadUrl
     * first sends headers; a subclass override replaces the whole map.
     */
    protected open val headers: HashMap<String, String> by lazy {
        hashMapOf(
            "Authorization" to Credentials.basic(
                context.getString(R.string.web_basic_user), context.getString(R.string.web_basic_password)
            ),
            "X-WLB-Authorization" to token,
            "X-WLB-ApplicationId" to appid
        )
    }
    protected val callback = callback

    @SuppressLint("SetJavaScriptEnabled")
    final override suspend fun render(): View {
        with(WebView(context)) {
            webview = this
        }
        withContext(Dispatchers.Main) {
            webview.run {
                settings.run {
                    displayZoomControls = false
                    builtInZoomControls = true
                    javaScriptEnabled = true
                }
                webViewClient = UrlLoadingWebViewClient
                webChromeClient = DialogWebChromeClient
                // Page script reaches NativeBridge under the name WlbAndroidApp, and every call it
                // makes is forwarded to the same callback.
                addJavascriptInterface(
                    NativeBridge(callback),
                    "WlbAndroidApp"
                )
                loadUrl(this)
            }
        }
        return webview
    }

    override fun arguments(): Bundle = args

    /**
     * Calls the page's webviewGoBack() instead of WebView history; before render assigns webview
     * this throws UninitializedPropertyAccessException.
     */
    final override fun goBack() {
        webview.run {
            evaluateJavascript("webviewGoBack();") { ignoreResult(it) }
        }
    }

    private fun loadUrl(view: WebView) {
        view.loadUrl(
            Uri.Builder().apply {
                scheme(this@BaseWebView.scheme)
                encodedAuthority(host)
                appendPath(path)
                arguments().keySet().forEach { key ->
                    appendQueryParameter(key, arguments().getString(key))
                }
            }.build().toString(),
            headers
        )
    }

    companion object {
        /**
         * Swallows the evaluateJavascript result, since goBack needs no reply from the page.
         */
        private fun ignoreResult(ignored: String?) {}
    }
}
