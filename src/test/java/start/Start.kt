package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import harness.DartSide
import java.io.File
import java.text.SimpleDateFormat
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import survey.SurveyServer

/**
 * The app's start under Robolectric (see README): MainActivity runs, the Flutter stand-in registers
 * NativeViewPlugin, and this class plays Dart's part with the settings given as -D properties:
 * screen (profile, history, hospital, nextVisitDate, symptom1, symptom2), editor, webview, from, to,
 * date (yyyy-MM-dd, default today, "none" for no date), grid, then (comma list of setToken:<token> / goBack run after loading).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    private fun setting(name: String): String? = System.getProperty(name)?.takeIf { it.isNotBlank() }
    private fun day(text: String?): Long? = text?.let { SimpleDateFormat("yyyy-MM-dd").parse(it)!!.time }

    @Test
    fun start() {
        val server = SurveyServer.start()
        val dart = DartSide(server)
        val screen = setting("screen") ?: "profile"
        val map = dart.creationMap(
            screen,
            isWebView = setting("webview") == "true",
            isEditor = setting("editor") == "true",
            from = day(setting("from")),
            to = day(setting("to")),
            isShowGrid = setting("grid") == "true",
            date = setting("date").let { if (it == "none") null else day(it) ?: System.currentTimeMillis() }
        )
        println("== creation map: $map")
        val root = dart.open(map)
        report(dart, root, screen)
        setting("then")?.split(",")?.forEach { step ->
            val (method, arg) = (step.split(":", limit = 2) + listOf("")).let { it[0] to it[1].ifEmpty { null } }
            println("== Dart calls $method(${arg ?: ""}): answered ${dart.call(method, arg)}")
            report(dart, root, "$screen-$method")
        }
        server.shutdown()
    }

    private var shownCalls = 0

    private fun webViews(v: View): List<WebView> =
        if (v is WebView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } } ?: emptyList()

    private fun report(dart: DartSide, root: View, name: String) {
        dart.calls.drop(shownCalls).forEach { println("<- Dart hears ${it.method}: ${it.arguments}") }
        shownCalls = dart.calls.size
        webViews(root).forEach {
            println("== WebView loaded ${shadowOf(it).lastLoadedUrl} with headers ${shadowOf(it).lastAdditionalHttpHeaders}")
        }
        println("== texts on screen:")
        DartSide.texts(root).forEach { println("   $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== picture: ${file.absolutePath} (${bitmap.width}x${bitmap.height})")
    }
}
