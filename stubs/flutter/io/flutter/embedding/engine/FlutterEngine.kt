// Plain stand-in for the Flutter engine (io.flutter.*): holds the messenger, the platform-view
// registry and the plug-ins, and attaches the plug-ins to the host activity.
package io.flutter.embedding.engine

import android.app.Activity
import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewRegistry

class FlutterEngine(context: Context) {
    val binaryMessenger = BinaryMessenger()
    val platformViewRegistry = PlatformViewRegistry()
    val plugins = Plugins()
    private val pluginBinding = FlutterPlugin.FlutterPluginBinding(context, binaryMessenger, platformViewRegistry)
    private var activity: Activity? = null

    inner class Plugins {
        private val added = ArrayList<FlutterPlugin>()

        /** Adds a plug-in and attaches it to the engine (and to the activity, if one is attached). */
        fun add(plugin: FlutterPlugin) {
            added += plugin
            plugin.onAttachedToEngine(pluginBinding)
            activity?.let { (plugin as? ActivityAware)?.onAttachedToActivity(ActivityPluginBinding(it)) }
        }

        fun has(type: Class<out FlutterPlugin>): Boolean = added.any { type.isInstance(it) }

        internal fun attachToActivity(activity: Activity) {
            added.filterIsInstance<ActivityAware>().forEach { it.onAttachedToActivity(ActivityPluginBinding(activity)) }
        }

        internal fun detachFromActivity() {
            added.filterIsInstance<ActivityAware>().forEach { it.onDetachedFromActivity() }
        }
    }

    fun attachToActivity(activity: Activity) {
        this.activity = activity
        plugins.attachToActivity(activity)
    }

    fun detachFromActivity() {
        plugins.detachFromActivity()
        activity = null
    }

    /** What Dart's platform-view widget does: creates view id of viewType in the attached activity. */
    fun createPlatformView(viewType: String, id: Int, creationParams: Any?): PlatformView =
        platformViewRegistry.createView(activity!!, viewType, id, creationParams)
}
