/*
 * Supplies credentials and endpoints, with one base URL for native requests and one for web
 * requests.
 */
package app.res

interface TaskConfig {
    fun setToken(token: String)
    val accessToken: String
    val baseUrl: String
    val isWebView: Boolean
    val baseUrlWeb: String
    val appId: String
}
