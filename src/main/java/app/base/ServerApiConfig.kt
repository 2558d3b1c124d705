/*
 * Supplies the API's HTTPS scheme, host, HTTP client and fixed JSON and authorization headers
 * built from the constructor values; the client and the headers are each created on first read,
 * then reused.
 */
package app.base

import app.api.ApiConfig
import app.http.headersOf
import okhttp3.Credentials
import okhttp3.Headers
import okhttp3.OkHttpClient

class ServerApiConfig(
    private val appid: String,
    private val token: String,
    private val host: String,
    private val basicUser: String,
    private val basicPassword: String,
) : ApiConfig {
    private val clientLazy = lazy {
        OkHttpClient()
    }

    private val headersLazy = lazy {
        // Authorization carries a Basic credential built from basicUser and basicPassword, while
        // appid and token go in separate custom headers.
        headersOf(
            "Accept" to "application/json",
            "Content-Type" to "application/json",
            "Authorization" to Credentials.basic(basicUser, basicPassword),
            "X-WLB-ApplicationId" to appid,
            "X-WLB-Authorization" to token
        )
    }

    override val headers: Headers
        get() = headersLazy.value

    private val scheme = "https://"

    override fun getScheme(): String = scheme

    override fun getHost(): String = host

    override val client: OkHttpClient
        get() = clientLazy.value
}
