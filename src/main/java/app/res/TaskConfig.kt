package app.res

interface TaskConfig {
    fun setToken(token: String)
    val userId: String
    val language: String
    /**
     * When true, BaseTask.execute builds requests with createAltTask, not createTask.
     */
    val isOffline: Boolean
    val surveyUrl: String
    val appId: String
}
