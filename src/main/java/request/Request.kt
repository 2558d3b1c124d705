package request

import android.os.Bundle
import android.view.View

/**
 * A screen request that a task creates: it is given its arguments, builds its View, and steps back.
 */
interface Request {
    suspend fun render(): View
    fun arguments(): Bundle
    fun goBack()
}
