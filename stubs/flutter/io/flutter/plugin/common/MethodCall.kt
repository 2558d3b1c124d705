// Plain stand-in for the Flutter engine (io.flutter.*): only the members this project calls.
package io.flutter.plugin.common

class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?)
