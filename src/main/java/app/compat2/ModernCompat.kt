package app.compat2

import ji.c_2

open class ModernCompat : ai.a_2() {
    override fun b(): c_2 {
        // An unknown SDK level counts as supported, so runs off Android take this branch.
        return if (supportsSdk(34)) ki.a_2()
        else super.b()
    }

    // True when the SDK level is unknown or at least the given version.
    fun supportsSdk(version: Int): Boolean {
        val sdkInt = SdkInfo.sdkInt
        return sdkInt == null || sdkInt >= version
    }

    object SdkInfo {
        // Android SDK level read via reflection; null off Android or when not positive.
        @JvmField
        val sdkInt: Int? = runCatching {
            // The $ reaches the nested VERSION class by its binary name.
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }
}
