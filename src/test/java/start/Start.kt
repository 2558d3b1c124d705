/*
 * Runs the app's start as one test, driven by -D system properties, and plays Dart's side against
 * a local survey server. It builds the creation map, optionally saves symptom records, then opens
 * the screen and reports on it. Each step from "then" is followed by another report. The counters
 * shownCalls and shownRequests carry across reports, so each report prints only the Dart calls and
 * server requests that arrived since the previous one.
 */
package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import harness.DartSide
import app.base.NativeApiClient
import java.io.File
import java.time.LocalDate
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
 * date (yyyy-MM-dd, default today, "none" for no date), grid, then (comma list of setToken:<token> / goBack / tap:<text> run after loading),
 * records (true: first saves a symptom record a day from..to, every fourth day left out, as the symptom screen submits it).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    /**
     * A blank property counts as unset, so the defaults below apply to it.
     */
    private fun setting(name: String): String? = System.getProperty(name)?.takeIf { it.isNotBlank() }
    /**
     * Parses in the default time zone and gives epoch milliseconds; a null text gives null, and
     * malformed text throws.
     */
    private fun day(text: String?): Long? = text?.let { SimpleDateFormat("yyyy-MM-dd").parse(it)!!.time }

    @Test
    fun start() {
        val server = SurveyServer.start()
        val dart = DartSide(server)
        val screen = setting("screen") ?: "profile"
        // For date, "none" gives null, an unset date gives the current time, and any other text is
        // parsed.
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
        // Needs both from and to, because LocalDate.parse throws on null; records are saved before
        // the screen opens so that it loads them.
        if (setting("records") == "true") saveRecords(dart, LocalDate.parse(setting("from")), LocalDate.parse(setting("to")))
        val root = dart.open(map)
        report(dart, root, screen)
        setting("then")?.split(",")?.forEach { step ->
            val (method, arg) = (step.split(":", limit = 2) + listOf("")).let { it[0] to it[1].ifEmpty { null } }
            if (method == "tap") tap(dart, root, arg!!) else println("== Dart calls $method(${arg ?: ""}): answered ${dart.call(method, arg)}")
            // The step's method joins the picture name, so two steps with the same method write
            // the same file.
            report(dart, root, "$screen-$method")
        }
        server.shutdown()
    }

    private fun saveRecords(dart: DartSide, from: LocalDate, to: LocalDate) {
        val api = NativeApiClient(dart.activity, "nukarte-app", dart.token, dart.server.hostAndPort)
        // Index 3, 7, 11 and so on are skipped; values cycle every seven days, e.g. i=1 gives
        // condition 5, pain 7, stools 7/2+1=4, fever 1, blood 1 and an empty memo.
        generateSequence(from) { it.plusDays(1) }.takeWhile { it <= to }.forEachIndexed { i, day ->
            if (i % 4 == 3) return@forEachIndexed
            val (v, pain) = listOf(3, 5, 2, 4, 4, 1, 3)[i % 7] to listOf(2, 7, 4, 9, 5, 1, 6)[i % 7]
            val parts = mapOf("sr01_condition" to v, "sr01_abdominal_pain" to pain, "sr01_stool_count" to pain / 2 + 1,
                "sr01_fever" to if (v >= 4) 1 else 0, "sr01_blood" to if (v == 5) 1 else 0, "sr01_memo" to if (i % 2 == 0) "${day}のメモ" else "")
            // Every value is written as a JSON string.
            val body = parts.entries.joinToString(", ", "{\"parts\":[", "]}") { (id, value) -> "{\"part_id\":\"$id\",\"part_value\":\"$value\"}" }
            // getOrThrow fails the test when a save fails.
            println("== saved record ${day}_20-00-00 $parts: " + api.request("/symptoms?answered=${day}_20-00-00", body).getOrThrow())
        }
    }

    private var shownCalls = 0
    private var shownRequests = 0
    private fun tap(dart: DartSide, root: View, text: String) {
        // Searches depth first and skips a hidden view together with everything under it; the text
        // must match exactly.
        fun find(v: View): View? = if (v.visibility != View.VISIBLE) null else if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val heard = dart.calls.size
        // Climbs from the matched view through its parents to the first one with a click listener,
        // so text inside a clickable row works.
        generateSequence(find(root) ?: error("no \"$text\" on screen")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // Waits for loading at most 25 times, and stops as soon as the tap has produced a new Dart
        // call.
        repeat(25) { if (dart.calls.size == heard) dart.waitLoaded() }
        println("== tapped $text")
    }

    private fun webViews(v: View): List<WebView> = DartSide.tree(v).filterIsInstance<WebView>()

    private fun report(dart: DartSide, root: View, name: String) {
        dart.calls.drop(shownCalls).forEach { println("<- Dart hears ${it.method}: ${it.arguments}") }
        shownCalls = dart.calls.size
        dart.server.received.let { got -> got.drop(shownRequests).forEach { println("-> server got ${it.method} ${it.path} as ${it.token}") }; shownRequests = got.size }
        webViews(root).forEach {
            println("== WebView loaded ${shadowOf(it).lastLoadedUrl} with headers ${shadowOf(it).lastAdditionalHttpHeaders}")
            shadowOf(it).lastEvaluatedJavascript?.let { js -> println("== WebView ran $js") }
        }
        println("== texts on screen:")
        DartSide.texts(root).forEach { println("   $it") }
        // Both sizes are at least 1, because createBitmap rejects a zero width or height before
        // layout.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory.
        val file = File("target/start-$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== picture: ${file.absolutePath} (${bitmap.width}x${bitmap.height})")
    }
}
