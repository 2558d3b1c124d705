/*
 * Aliases the shared API error and JSON body types, and hands out NetworkJson's Moshi instance.
 */
package wg

import app.api.NetworkJson
import com.squareup.moshi.Moshi

typealias ApiError = app.api.ApiError
typealias RequestPayload = app.api.JsonBody

object ApiManager {
    fun requireMoshi(): Moshi = NetworkJson.moshi
}

class JsonHolder {
    fun moshi(): Moshi = NetworkJson.moshi

    companion object {
        val jsonHolder = JsonHolder()
    }
}
