/*
 * Opens each screen with isWebView set and checks, through Robolectric's WebView shadow, the URL
 * and headers each one loads, the JavaScript interface under "WlbAndroidApp", how link taps are
 * routed, what every bridge method sends to Dart, and how a JSON confirm becomes a native
 * AlertDialog. A new server starts before each test and shuts down after it. Pages are not
 * executed, so the tests call the WebViewClient, WebChromeClient and bridge methods directly.
 */
package kh

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebResourceRequest
import android.webkit.WebView
import harness.DartSide
import java.text.SimpleDateFormat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import survey.SurveyServer

/** WebView mode (isWebView): what each screen's WebView loads, the JS bridge, and the page's JSON dialogs. */
@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    /**
     * Set in start before each test.
     */
    private lateinit var server: SurveyServer
    @Before fun start() { server = SurveyServer.start() }
    @After fun stop() { server.shutdown() }

    /**
     * Parses wall-clock text in the default time zone into epoch milliseconds; the symptom test
     * expects those same wall-clock values back in its query.
     */
    private fun time(text: String) = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text)!!.time

    /** Opens the map in WebView mode (web host = the stand-in's host:port); the page itself does not run under Robolectric. */
    private fun open(dart: DartSide, map: Map<String, Any?>): WebView =
        (dart.open(map) as ViewGroup).getChildAt(0) as WebView

    /**
     * Splits the last loaded URL into scheme, authority, path and then the query pairs sorted by
     * name, so the order of parameters in the URL does not matter.
     */
    private fun page(web: WebView) = Uri.parse(shadowOf(web).lastLoadedUrl).let { uri ->
        listOf(uri.scheme, uri.authority, uri.path) + uri.queryParameterNames.sorted().map { "$it=${uri.getQueryParameter(it)}" }
    }

    @Test
    fun eachScreenLoadsItsPageWithTheTasksArgumentsAndHeaders() {
        val dart = DartSide(server)
        // from and to become from_date and to_date, and isShowGrid becomes show_grid=true.
        val history = open(dart, dart.creationMap("history", isWebView = true,
            from = time("2025-12-01 00:00"), to = time("2025-12-07 00:00"), isShowGrid = true))
        val symptom = open(dart, dart.creationMap("symptom2", isWebView = true, date = time("2025-12-03 08:30")))

        assertEquals(listOf("https", server.hostAndPort, "/retrospective", "from_date=2025-12-01", "show_grid=true", "to_date=2025-12-07"), page(history))
        assertEquals(listOf("https", server.hostAndPort, "/symptoms-record-2", "answered=2025-12-03_08-30-00"), page(symptom))
        // X-WLB-Authorization carries DartSide's default token and X-WLB-ApplicationId carries the
        // creation map's appId; the Authorization value is compared as a fixed string.
        val headers = mapOf(
            "Authorization" to "Basic WU9VUl9CQVNJQ19BVVRIX1VTRVI6WU9VUl9CQVNJQ19BVVRIX1BBU1NXT1JE",
            "X-WLB-Authorization" to "user-1", "X-WLB-ApplicationId" to "nukarte-app"
        )
        assertEquals(headers, shadowOf(history).lastAdditionalHttpHeaders)
        assertEquals(headers, shadowOf(symptom).lastAdditionalHttpHeaders)
        assertTrue(shadowOf(symptom).getJavascriptInterface("WlbAndroidApp") is NativeBridge)
        // The shadow WebView records loadUrl without fetching, so the server receives nothing.
        assertTrue(server.received.isEmpty())

        // A link to the page's own host is loaded in the same WebView; one to another host opens in the browser.
        fun link(url: String) = object : WebResourceRequest {
            // Only the URL varies between calls; the other values describe a plain GET from a tap
            // in the main frame.
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val help = "https://${server.hostAndPort}/help"
        // Both links return true: a same-host link becomes the last loaded URL, while a link to
        // another host leaves that URL alone and starts an ACTION_VIEW intent.
        assertTrue(symptom.webViewClient.shouldOverrideUrlLoading(symptom, link(help)))
        assertEquals(help, shadowOf(symptom).lastLoadedUrl)
        assertTrue(symptom.webViewClient.shouldOverrideUrlLoading(symptom, link("https://web.nukarte.test/help")))
        assertEquals(help, shadowOf(symptom).lastLoadedUrl)
        // Intent has no value equality, so the two intents are compared through their toUri
        // strings.
        assertEquals(Intent(Intent.ACTION_VIEW, Uri.parse("https://web.nukarte.test/help")).toUri(0),
            shadowOf(dart.activity).nextStartedActivity.toUri(0))
    }

    @Test
    fun eachBridgeMethodReachesDart() {
        val dart = DartSide(server)
        val web = open(dart, dart.creationMap("nextVisitDate", isWebView = true))
        val bridge = shadowOf(web).getJavascriptInterface("WlbAndroidApp") as NativeBridge
        val before = dart.calls.size
        // JSON numbers reach Dart as doubles, so count arrives as 2.0.
        bridge.analyticsLogEvent("""{"name":"visit_saved","params":{"count":2}}""")
        bridge.onError("""{"code":404,"message":"not found"}""")
        // A code given as the string "503" reaches Dart as the number 503; with no code at all,
        // 999 and "Unknown Error" are sent.
        bridge.onError("""{"code":"503","message":"busy"}""")
        bridge.onError("""{"message":"no code"}""")
        // showBack arrives as showBackButton, and showCancelButton is false when the page omits
        // it.
        bridge.onPageFinished("""{"title":"次回の通院","showBack":true,"showCancelDialog":true}""")
        // onProcessing and onSuccess pass the raw JSON text on, while tapAddHospital wraps it
        // under "json".
        bridge.onProcessing("""{"step":2}""")
        bridge.onSuccess("""{"result":1}""")
        bridge.tapAddHospital("""{"from":"web"}""")
        bridge.onPageFinished("{not json")

        val heard = dart.calls.drop(before).map { "${it.method} ${it.arguments}" }
        assertEquals(listOf(
            "analyticsLogEvent {name=visit_saved, params={count=2.0}}",
            "onError {code=404, message=not found}",
            "onError {code=503, message=busy}",
            "onError {code=999, message=Unknown Error}",
            "onPageFinished {title=次回の通院, showBackButton=true, showCancelButton=false, showCancelDialog=true}",
            "onProcessing {\"step\":2}",
            "onSuccess {\"result\":1}",
            "tapAddHospital {json={\"from\":\"web\"}}",
        ), heard.dropLast(1))
        // The invalid JSON gives onError with code 997; only that prefix is checked, since the
        // message is not pinned.
        assertTrue(heard.last(), heard.last().startsWith("onError {code=997, "))
    }

    @Test
    fun aJsonConfirmShowsAsANativeDialogWhoseButtonsAnswerThePage() {
        val dart = DartSide(server)
        val web = open(dart, dart.creationMap("hospital", isWebView = true))
        val message = """{"title":"削除","message":"この病院を削除しますか？","button_name_ok":"削除する","button_name_cancel":"やめる"}"""
        // Each button is tried in turn with a new result and a new dialog.
        for (button in listOf(BUTTON_POSITIVE, BUTTON_NEGATIVE)) {
            var confirmed = false
            // confirmed records what the result reports to its receiver.
            val result = JsResult { confirmed = it.result }
            // true means the confirm is handled natively instead of by the WebView's own dialog.
            assertTrue(web.webChromeClient!!.onJsConfirm(web, "https://web.nukarte.test/", message, result))
            val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            // Texts come in layout order: title, message, then the cancel button before the ok
            // button.
            assertEquals(listOf("削除", "この病院を削除しますか？", "やめる", "削除する"), DartSide.texts(dialog.window!!.decorView))
            dialog.getButton(button).performClick()
            // Idling lets the dismissal and the answer to the page run before the check.
            shadowOf(Looper.getMainLooper()).idle()
            // Robolectric's JsResult records cancel() instead of reporting it.
            assertEquals(listOf(button == BUTTON_POSITIVE, button == BUTTON_NEGATIVE, false), listOf(confirmed, shadowOf(result).wasCancelled(), dialog.isShowing))
        }
        // A message that is not JSON is left to the WebView's own dialog.
        assertFalse(web.webChromeClient!!.onJsConfirm(web, "https://web.nukarte.test/", "Sure?", JsResult {}))
    }
}
