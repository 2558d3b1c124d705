package kh

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

object UrlLoadingWebViewClient: WebViewClient() {
    /**
     * 遷移先のURLを常にこのWebView内でロードする。
     * @param[view] このレシーバ
     * @param[request] 遷移先を含むリクエスト
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        view.loadUrl(request.url.toString())
        return true
    }
}
