// Plain stand-in for the Flutter engine (io.flutter.*): an in-process messenger between the
// native method channels and a "Dart side" (a test or the start class).
package io.flutter.plugin.common

class BinaryMessenger {
    private val nativeHandlers = HashMap<String, MethodChannel.MethodCallHandler>()
    private val dartHandlers = HashMap<String, (MethodCall) -> Unit>()

    fun setMethodCallHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) nativeHandlers.remove(channel) else nativeHandlers[channel] = handler
    }

    /** Native → Dart: delivered to the Dart side's handler for the channel, if any. */
    fun sendToDart(channel: String, call: MethodCall) {
        dartHandlers[channel]?.invoke(call)
    }

    /** The Dart side listens to the calls native code makes on channel. */
    fun setDartHandler(channel: String, handler: ((MethodCall) -> Unit)?) {
        if (handler == null) dartHandlers.remove(channel) else dartHandlers[channel] = handler
    }

    /**
     * Dart → native: runs the channel's handler and answers through result; a channel without a
     * handler answers notImplemented, as Flutter does.
     */
    fun invokeMethod(channel: String, call: MethodCall, result: MethodChannel.Result) {
        nativeHandlers[channel]?.onMethodCall(call, result) ?: result.notImplemented()
    }
}
