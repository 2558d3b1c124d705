package app.compat

import android.os.Build

open class AndroidSuppressor : zh.a_2() {
    override fun a(cause: Throwable, exception: Throwable) {
        // Throwable.addSuppressed exists from API 19, which is KITKAT.
        if (isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            cause.addSuppressed(exception)
        } else {
            super.a(cause, exception)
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
            val sdkInt = field.get(null)
            return@runCatching sdkInt as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }

    private fun isSdkAtLeast(version: Int): Boolean {
        // An unknown version counts as new enough, so addSuppressed is used.
        return BuildVersion.sdkInt?.let {
            it >= version
        } ?: true
    }
}
