// Plain stand-in for the Flutter engine's host activity (FlutterActivity): creates the engine,
// registers the app's plug-ins and attaches them to itself.
package io.flutter.embedding.android

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant

open class FlutterActivity : AppCompatActivity() {
    lateinit var flutterEngine: FlutterEngine
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flutterEngine = FlutterEngine(applicationContext)
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        flutterEngine.attachToActivity(this)
    }

    override fun onDestroy() {
        flutterEngine.detachFromActivity()
        super.onDestroy()
    }
}
