// Plain stand-in for the Flutter engine (io.flutter.*): only the members this project calls.
package io.flutter.plugin.common

/**
 * The codec a platform-view factory names for its creation arguments. The in-process messenger
 * hands values over as they are, so there is nothing to encode.
 */
open class StandardMessageCodec {
    companion object {
        @JvmField
        val INSTANCE = StandardMessageCodec()
    }
}
