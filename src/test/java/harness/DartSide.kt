package harness

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import jp.welvovan.nukarte.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import survey.SurveyServer

/**
 * Plays Dart's part for the tests and the start: it starts MainActivity (whose stand-in engine
 * registers NativeViewPlugin), makes creation maps pointing at the survey server stand-in, creates
 * platform views through the registered factory, listens on each view's channel and calls it.
 */
class DartSide(val server: SurveyServer, val token: String = "user-1") {
    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val engine = activity.flutterEngine

    /** Every call native code made to Dart, in order, as "method: arguments". */
    val calls = ArrayList<MethodCall>()
    lateinit var view: PlatformView
    private var viewId = 0

    init {
        online(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /** The phone's active network: on the given transport (Wi-Fi at start), or with none (-1). */
    fun online(transport: Int) {
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (transport >= 0) shadowOf(capabilities).addTransportType(transport)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    fun creationMap(
        screenType: String,
        isWebView: Boolean = false,
        isEditor: Boolean = false,
        from: Long? = null,
        to: Long? = null,
        isShowGrid: Boolean = false,
        date: Long? = null
    ): Map<String, Any?> = buildMap {
        put("screenType", screenType)
        put("welvovanConfig", mapOf(
            "accessToken" to token, "appId" to "nukarte-app", "baseUrl" to server.hostAndPort,
            "baseUrlWeb" to server.hostAndPort, "isWebView" to isWebView
        ))
        put("layoutConfig", mapOf(
            "marginTop" to 0.0, "marginBottom" to 0.0, "paddingTop" to 0.0, "paddingBottom" to 0.0
        ))
        put("profileParams", mapOf("isEditor" to isEditor))
        if (from != null && to != null) put("historyParams", mapOf("from" to from, "to" to to, "isShowGrid" to isShowGrid))
        if (date != null) {
            put("symptomParams", mapOf("date" to date))
            put("nextVisitDateParams", mapOf("date" to date))
        }
    }

    /** Creates the platform view as Dart's widget does, shows it and waits until its screen has loaded. */
    fun open(creationMap: Map<String, Any?>): View {
        val id = viewId++
        engine.binaryMessenger.setDartHandler(channel(id)) { calls += it }
        view = engine.createPlatformView("jp.welvovan.sdk.flutter_welvovan_common/native_view", id, creationMap)
        activity.setContentView(view.getView())
        return waitLoaded()
    }

    /** Runs the main looper (and lets the IO threads work) until the view holds a screen and no call arrives for a while. */
    fun waitLoaded(): View {
        val container = view.getView() as ViewGroup
        var quiet = 0
        var seen = calls.size
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end && quiet < 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
            quiet = if (container.childCount > 0 && calls.size == seen) quiet + 1 else 0
            seen = calls.size
        }
        return container
    }

    /** Dart → native on the current view's channel; returns what the native side answered. */
    fun call(method: String, arguments: Any? = null): Any? {
        var answer: Any? = null
        engine.binaryMessenger.invokeMethod(channel(viewId - 1), MethodCall(method, arguments), object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            override fun notImplemented() { answer = "notImplemented" }
        })
        waitLoaded()
        return answer
    }

    fun methods(): List<String> = calls.map { it.method }

    private fun channel(id: Int) = "jp.welvovan.sdk.flutter_welvovan_common/native_call/$id"

    companion object {
        /** root and every view under it, in layout order. */
        fun tree(v: View): List<View> =
            listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { tree(g.getChildAt(it)) } } ?: emptyList())

        /** The texts of the shown TextViews (buttons and fields included) under root, in layout order. */
        fun texts(root: View): List<String> {
            val out = ArrayList<String>()
            fun walk(v: View) {
                if (v.visibility != View.VISIBLE) return
                if (v is TextView && !v.text.isNullOrBlank()) out += v.text.toString()
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(root)
            return out
        }
    }
}
