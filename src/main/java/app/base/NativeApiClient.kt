package app.base

import android.content.Context
import app.api.ApiError
import app.api.JsonBody
import app.api.NetworkJson
import app.res.R
import okhttp3.Request
import okhttp3.Response

/**
 * The native screens' HTTP client. A url is the path and query; the scheme and host come from
 * ServerApiConfig, and every request carries its headers (basic auth from the api_basic_* string settings).
 */
class NativeApiClient(context: Context, appid: String, token: String, host: String) {
    private val config = ServerApiConfig(
        appid, token, host, context.getString(R.string.api_basic_user), context.getString(R.string.api_basic_password)
    )

    private fun builder(url: String) =
        Request.Builder().url(config.getScheme() + config.getHost() + url).headers(config.headers)

    fun get(url: String): Response = config.client.newCall(builder(url).build()).execute()

    fun newRequest(url: String, body: JsonBody): Response =
        config.client.newCall(builder(url).post(body).build()).execute()

    /**
     * Posts json to path and parses the answer as a JSON object. A non-2xx status fails with
     * ApiError(status, body).
     */
    fun request(path: String, json: String): Result<Map<*, *>> = runCatching {
        val response = newRequest(path, JsonBody(json))
        val body = response.body?.string().orEmpty()
        if (response.code !in 200..299) throw ApiError(response.code, body)
        NetworkJson.moshi.adapter(Map::class.java).fromJson(body)!!
    }
}
