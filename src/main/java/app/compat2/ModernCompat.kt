package app.compat2

import app.compat.AndroidSuppressor
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.Random
import kotlin.random.asKotlinRandom

open class ModernCompat : AndroidSuppressor() {
    open fun defaultPlatformRandom(): Random {
        // An unknown SDK level counts as supported, so runs off Android take this branch.
        return if (supportsSdk(34)) ThreadLocalRandom.current().asKotlinRandom()
        else Random.Default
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
