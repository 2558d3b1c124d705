/*
 * Holds one shared Moshi instance, built on first use and reused after that.
 */
package app.api

import com.squareup.moshi.Moshi

object NetworkJson {
    val moshi: Moshi by lazy { Moshi.Builder().build() }
}
