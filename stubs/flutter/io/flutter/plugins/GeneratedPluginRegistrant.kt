// Plain stand-in for the registrant Flutter generates for the app: adds the app's plug-ins.
package io.flutter.plugins

import io.flutter.embedding.engine.FlutterEngine
import nativeview.NativeViewPlugin

object GeneratedPluginRegistrant {
    @JvmStatic
    fun registerWith(flutterEngine: FlutterEngine) {
        flutterEngine.plugins.add(NativeViewPlugin())
    }
}
