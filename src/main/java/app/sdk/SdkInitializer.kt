package app.sdk

import android.content.Context
import java.util.concurrent.Executor
import o0.a_2
import z4.j_2

/**
 * SDK 初始化和恢复操作接口
 */
interface SdkInitializer {

    /**
     * Initialization and restore both report back through the same a_2<j_2> callback type.
     */
    fun initialize(
        context: Context,
        executor: Executor,
        callback: a_2<j_2>
    )

    fun restore(callback: a_2<j_2>)
}
