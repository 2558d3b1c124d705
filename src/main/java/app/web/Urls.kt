package app.web

import java.net.URLEncoder

object Urls {
    /**
     * The text encoded for use as one query value (UTF-8, form encoding: a space becomes "+").
     */
    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}
