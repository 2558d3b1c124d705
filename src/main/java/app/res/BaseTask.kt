/*
 * Checks for a network connection, builds a native or web request through the subclass's two
 * factory methods, lets the caller fill in its arguments, and renders it into a View. The request
 * last built is kept in task, and both cancel and applyToken act on it. They have no effect on a
 * request until execute has stored it.
 */
package app.res

import android.content.Context
import android.net.NetworkCapabilities
import android.view.View
import app.base.BaseNative
import network.NetworkUtils
import request.Request

/**
 * Each subclass builds two kinds of request: a native one through createTask, and another through
 * createAltTask when config.isWebView is true.
 */
sealed class BaseTask {
    /**
     * Holds only the request from the most recent execute call that got past the connectivity
     * check. It stays null until then.
     */
    var task: Request? = null
    abstract val context: Context
    abstract val callback: TaskCallback
    abstract val config: TaskConfig

    abstract fun createTask(vararg args: Any): Request
    abstract fun createAltTask(vararg args: Any): Request

    /**
     * Does nothing while task is still null.
     */
    fun cancel() {
        task?.goBack()
    }

    suspend fun execute(
        args: Array<Any>,
        block: Request.() -> Unit
    ): View {
        // Without a connectivity manager the connection is assumed to be available
        val hasInternet = NetworkUtils.getConnectivityManager(context)?.let { mgr ->
            mgr.getNetworkCapabilities(mgr.activeNetwork)?.run {
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } == true
        } ?: true

        // When offline, no request is built and task is left unchanged. The caller gets an empty
        // View and the callback gets error 998.
        if (!hasInternet) {
            callback.sendNoInternet()
            return View(context)
        }

        // Any args are passed through unchanged, so each subclass reads its own positional values.
        val request = if (!config.isWebView) {
            createTask(*args)
        } else {
            createAltTask(*args)
        }

        // The request is stored before block and render run, so cancel and applyToken can already
        // reach it while they are running.
        task = request
        request.block()
        return request.render()
    }

    /**
     * Requests built later read the new token from config. A request that is already live receives
     * it only if it is a BaseNative.
     */
    fun applyToken(token: String) {
        config.setToken(token)
        (task as? BaseNative)?.updateToken(token)
    }
}
