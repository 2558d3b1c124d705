/*
 * Runs the app's Flutter content through a plain FlutterActivity that adds no behavior of its own.
 */
package jp.welvovan.nukarte

import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity()
