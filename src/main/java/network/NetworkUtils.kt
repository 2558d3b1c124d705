/*
 * Reads a context's nullable connectivityManager, through both an object method and an identical
 * top-level function.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import app.util.connectivityManager

object NetworkUtils {
    fun getConnectivityManager(context: Context): ConnectivityManager? = context.connectivityManager
}

fun getConnectivityManager(context: Context): ConnectivityManager? = context.connectivityManager
