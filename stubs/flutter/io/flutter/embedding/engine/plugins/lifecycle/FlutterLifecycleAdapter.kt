// Plain stand-in for the Flutter engine (flutter_plugin_android_lifecycle): only the members this project calls.
package io.flutter.embedding.engine.plugins.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

object FlutterLifecycleAdapter {
    /** The attached activity's own lifecycle; the host activity is a LifecycleOwner. */
    @JvmStatic
    fun getActivityLifecycle(binding: ActivityPluginBinding): Lifecycle =
        (binding.activity as LifecycleOwner).lifecycle
}
