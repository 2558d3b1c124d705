/*
 * Fetches the cities of the prefecture selected in the widget's form and parses the JSON reply
 * into string maps; runCatching returns every thrown error as a failed Result.
 */
package app.chart.ui

import wg.ApiError
import wg.ApiManager

internal class CityListFetcher(
    private val widget: HospitalNative,
) {
    suspend operator fun invoke(): kotlin.Result<List<Map<String, String>>> = kotlin.runCatching {
        val path = "/mdb/address/cities/" + widget.formValues["prefecture.id"]
        val response = widget.client.get(path)
        // A non-2xx status throws ApiError carrying the status code and the body text.
        val body = if (response.code in 200..299) {
            response.body?.string() ?: ""
        } else {
            val message = response.body?.string() ?: ""
            throw ApiError(response.code, message)
        }
        val adapter = ApiManager.requireMoshi().adapter(List::class.java)
        @Suppress("UNCHECKED_CAST") adapter.fromJson(body) as List<Map<String, String>>
    }
}
