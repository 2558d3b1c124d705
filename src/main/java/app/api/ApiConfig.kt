package app.api

import okhttp3.Headers
import okhttp3.OkHttpClient

/**
 * What a native client needs to reach the server.
 */
interface ApiConfig {
    val headers: Headers
    fun getScheme(): String
    fun getHost(): String
    val client: OkHttpClient
}
