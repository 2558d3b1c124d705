/*
 * Connection settings for TaskConfig, read from an untyped map; only the access token can change
 * afterwards, through setToken.
 */
package app.screen

import app.res.TaskConfig

class ApiConfig(
	override var accessToken: String,
	override val appId: String,
	override val baseUrl: String,
	override val baseUrlWeb: String,
	override val isWebView: Boolean,
) : TaskConfig {

	/**
	 * The new token is used by every request built after this call.
	 */
	override fun setToken(token: String) {
		accessToken = token
	}

	companion object {
		/**
		 * Every key must be present with its exact type; a null or missing value makes the
		 * non-null cast throw.
		 */
		fun fromMap(value: Map<String, Any?>): ApiConfig {
			val accessToken = value["accessToken"] as String
			val appId = value["appId"] as String
			val baseUrl = value["baseUrl"] as String
			val baseUrlWeb = value["baseUrlWeb"] as String
			val isWebView = value["isWebView"] as Boolean
			return ApiConfig(
				accessToken = accessToken,
				appId = appId,
				baseUrl = baseUrl,
				baseUrlWeb = baseUrlWeb,
				isWebView = isWebView
			)
		}
	}
}
