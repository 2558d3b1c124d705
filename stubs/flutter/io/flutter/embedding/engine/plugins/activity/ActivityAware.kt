// Plain stand-in for the Flutter engine (io.flutter.*): only the members this project calls.
package io.flutter.embedding.engine.plugins.activity

import android.app.Activity

interface ActivityAware {
    fun onAttachedToActivity(binding: ActivityPluginBinding)
    fun onDetachedFromActivityForConfigChanges()
    fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding)
    fun onDetachedFromActivity()
}

/** The activity a plug-in is attached to. */
class ActivityPluginBinding(val activity: Activity)
