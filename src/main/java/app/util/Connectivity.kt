package app.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * The system ConnectivityManager, or null where the device has none.
 */
val Context.connectivityManager: ConnectivityManager?
    get() = getSystemService(ConnectivityManager::class.java)
