/*
 * Wraps a JSON string as an OkHttp request body, written out as UTF-8 text.
 */
package app.api

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * A JSON request body.
 */
class JsonBody(val json: String) : RequestBody() {
    override fun contentType() = "application/json; charset=utf-8".toMediaType()

    /**
     * The length is reported as unknown, because contentLength is not overridden.
     */
    override fun writeTo(sink: BufferedSink) {
        sink.writeUtf8(json)
    }
}
