/*
 * Sends the payload to the route through the widget's client and parses the JSON reply as a map;
 * any thrown error comes back as a failed Result.
 */
package app.chart.ui

import wg.ApiError
import wg.ApiManager
import wg.RequestPayload

internal class HospitalSearchFetcher(
    private val widget: HospitalNative,
    private val route: String,
    private val payload: String,
) {
    suspend operator fun invoke(): kotlin.Result<Map<*, *>> = kotlin.runCatching {
        val response = widget.client.newRequest(route, RequestPayload(payload))
        // A non-2xx status throws ApiError carrying the status code and the body text.
        val body = if (response.code in 200..299) {
            response.body?.string() ?: ""
        } else {
            val message = response.body?.string() ?: ""
            throw ApiError(response.code, message)
        }
        val adapter = ApiManager.requireMoshi().adapter(Map::class.java)
        adapter.fromJson(body) as Map<*, *>
    }
}
