// Plain stand-in for the Flutter engine (io.flutter.*): only the members this project calls.
package io.flutter.plugin.common

/**
 * A named channel on the in-process messenger. Native code handles Dart's calls through its
 * handler and calls Dart with invokeMethod.
 */
class MethodChannel(private val messenger: BinaryMessenger, val name: String) {
    fun setMethodCallHandler(handler: MethodCallHandler?) {
        messenger.setMethodCallHandler(name, handler)
    }

    fun invokeMethod(method: String, arguments: Any?) {
        messenger.sendToDart(name, MethodCall(method, arguments))
    }

    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun notImplemented()
    }
}
