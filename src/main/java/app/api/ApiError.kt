package app.api

/**
 * A non-2xx answer from the server: its status code and body.
 */
class ApiError(val code: Int, override val message: String) : Exception(message)
