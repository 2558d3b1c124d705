package app.compat

import android.os.Build

/**
 * addSuppressed for the platform (the stdlib's PlatformImplementations is internal, so this stands alone).
 */
open class AndroidSuppressor {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Throwable.addSuppressed exists from API 19, which is KITKAT.
        if (isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            cause.addSuppressed(exception)
        } else {
            // Older platforms: call it reflectively where the method exists, else do nothing.
            Throwable::class.java.methods.firstOrNull { it.name == "addSuppressed" }?.invoke(cause, exception)
        }
    }

    /**
     * 通过反射读取 SDK 版本，读取失败或不大于 0 时为 null
     *
     * @see android.os.Build
     */
    private object BuildVersion {
        /**
         * Outside Android the class lookup fails, so the value becomes null.
         */
        val sdkInt: Int? = runCatching {
            val cls = Class.forName("android.os.Build\$VERSION")
            val field = cls.getField("SDK_INT")
            return@runCatching field.get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }

    private fun isSdkAtLeast(version: Int): Boolean {
        // An unknown version counts as new enough, so addSuppressed is used.
        return BuildVersion.sdkInt?.let {
            it >= version
        } ?: true
    }
}
