/*
 * The events that every request reports back to its host.
 */
package app.res

interface TaskCallback {
    fun onResult(json: String?)
    fun onIdReceived(id: String)
    fun onError(code: Int, message: String)
    /**
     * Callers may pass only the title, and the three flags then default to false.
     */
    fun setTitleBar(
        title: String?,
        showBackButton: Boolean = false,
        showCancelButton: Boolean = false,
        showCancelDialog: Boolean = false
    )

    fun onComplete(json: String?)
    fun onEvent(name: String, params: Map<String, Any>)
}
