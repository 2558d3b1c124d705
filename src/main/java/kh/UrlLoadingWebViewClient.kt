/*
 * Keeps navigation to the current page's host inside the WebView and sends every other host to an
 * external ACTION_VIEW activity.
 */
package kh

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

object UrlLoadingWebViewClient: WebViewClient() {
    /**
     * 表示中のページと同じホストへの遷移はこのWebView内でロードし、他のホストはブラウザで開く
     * (WlbAndroidApp のブリッジを他のホストのページに渡さないため)。
     * @param[view] このレシーバ
     * @param[request] 遷移先を含むリクエスト
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // With no current URL the right side is null, so only a request URL without a host stays
        // in the view.
        if (request.url.host == view.url?.let(Uri::parse)?.host) {
            view.loadUrl(request.url.toString())
        } else {
            view.context.startActivity(Intent(Intent.ACTION_VIEW, request.url))
        }
        // Always true, since both branches have already handled the request themselves.
        return true
    }
}
