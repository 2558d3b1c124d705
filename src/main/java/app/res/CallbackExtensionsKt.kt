/*
 * Each error helper calls onError with a fixed code: 997 for a plain message, 998 for no
 * connection and 999 for a generic failure. API errors keep their own code.
 */
package app.res

import app.api.ApiError

fun TaskCallback.sendError(error: ApiError) {
    this.onError(
        code = error.code,
        message = error.message
    )
}

fun TaskCallback.sendErrorMessage(message: String) {
    this.onError(
        code = 997,
        message = message
    )
}

fun TaskCallback.sendNoInternet() {
    this.onError(
        code = 998,
        message = "No internet connection."
    )
}

/**
 * Success is reported through onComplete with the fixed JSON {"result":1}.
 */
fun TaskCallback.sendSuccess() {
    this.onComplete("{\"result\":1}")
}

fun TaskCallback.sendFailure(message: String = "Unknown Error") {
    this.onError(
        code = 999,
        message = message
    )
}
