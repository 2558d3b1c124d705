// Plain stand-in for the Flutter engine (io.flutter.*): only the members this project calls.
package io.flutter.plugin.platform

import android.content.Context
import android.view.View
import io.flutter.plugin.common.StandardMessageCodec

interface PlatformView {
    fun getView(): View
    fun dispose()
}

abstract class PlatformViewFactory(val createArgsCodec: StandardMessageCodec) {
    abstract fun create(context: Context, viewId: Int, args: Any?): PlatformView
}

/** Factories by view type; the engine creates a view from a view type, an id and the creation arguments. */
class PlatformViewRegistry {
    private val factories = HashMap<String, PlatformViewFactory>()

    fun registerViewFactory(viewTypeId: String, factory: PlatformViewFactory): Boolean =
        factories.putIfAbsent(viewTypeId, factory) == null

    fun createView(context: Context, viewTypeId: String, id: Int, args: Any?): PlatformView =
        factories.getValue(viewTypeId).create(context, id, args)
}
