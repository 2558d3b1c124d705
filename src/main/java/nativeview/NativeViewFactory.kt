/*
 * Builds one NativePlatformView for each Flutter view request, decoding its arguments and sharing
 * the plugin binding and ViewCallback across all views.
 */
package nativeview

import android.content.Context
import app.screen.CreationParams
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory
import io.flutter.plugin.common.StandardMessageCodec

/** Factory for the native platform views. */
class NativeViewFactory(
    private val flutterPlugin: FlutterPluginBinding,
    private val callback: ViewCallback
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        // The factory's codec decodes args; they must be a map, or the cast fails before any view
        // is made.
        val creationParams = CreationParams.fromMap(args as Map<String?, Any?>)
        return NativePlatformView(
            context,
            viewId,
            creationParams,
            flutterPlugin,
            callback
        )
    }
}
