package os.extension

import android.os.ext.SdkExtensions

object ExtensionVersion {

    /**
     * SdkExtensions exists only from Android 11 (API 30), so callers must check the SDK level
     * first.
     */
    fun getExtensionVersion(): Int {
        return Api.getVersion()
    }

    object Api {

        // 1000000 is the extension id of the ad services SDK extension
        fun getVersion(): Int {
            return SdkExtensions.getExtensionVersion(1000000)
        }
    }
}
