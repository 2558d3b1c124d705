/*
 * Builds OkHttp headers from name/value pairs. When a name repeats, the last value wins, as it
 * does in mapOf.
 */
package app.http

import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders

fun headersOf(vararg pairs: Pair<String, String>): Headers = mapOf(*pairs).toHeaders()
