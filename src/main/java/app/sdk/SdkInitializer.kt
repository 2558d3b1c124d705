package app.sdk

import android.content.Context
import androidx.core.util.Consumer
import java.util.concurrent.Executor

/**
 * SDK 初始化和恢复操作接口
 */
interface SdkInitializer<T> {

    /**
     * Initialization and restore both report back through the same Consumer<T> callback type; T is the SDK's result (its type is named nowhere in the project).
     */
    fun initialize(
        context: Context,
        executor: Executor,
        callback: Consumer<T>
    )

    fun restore(callback: Consumer<T>)
}
