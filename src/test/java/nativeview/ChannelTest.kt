package nativeview

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import harness.DartSide
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import survey.SurveyServer

/** Dart's channel calls (goBack, setToken, updateCreationParams, others) and the errors Dart hears. */
@RunWith(RobolectricTestRunner::class)
class ChannelTest {
    private lateinit var server: SurveyServer
    @Before fun start() { server = SurveyServer.start() }
    @After fun stop() { server.shutdown() }

    private val week = 1_765_000_000_000L

    /** The shown view whose text is [text], scrolling the shown lists down until it appears. */
    private fun find(dart: DartSide, text: String): View {
        fun walk(v: View): View? = when {
            v.visibility != View.VISIBLE -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { walk(v.getChildAt(it)) }
            else -> null
        }
        fun lists(v: View): List<RecyclerView> = if (v.visibility != View.VISIBLE) emptyList() else
            listOfNotNull(v as? RecyclerView) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } } ?: emptyList())
        repeat(30) {
            walk(dart.view.getView())?.let { return it }
            lists(dart.view.getView()).forEach { it.scrollBy(0, 1500) }
            dart.waitLoaded()
        }
        error("no \"$text\" in ${DartSide.texts(dart.view.getView())}")
    }

    /** Taps [text] as a person would (its clickable row) and waits until [done] holds. */
    private fun tap(dart: DartSide, text: String, done: () -> Boolean = { true }) {
        generateSequence(find(dart, text)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        repeat(30) { if (!done()) dart.waitLoaded() }
    }

    private fun DartSide.last(method: String) = calls.last { it.method == method }.arguments as? Map<*, *>

    private fun Map<String, Any?>.config(vararg entries: Pair<String, Any?>) =
        this + ("welvovanConfig" to (this["welvovanConfig"] as Map<*, *>) + entries)

    /** Native: back a page, and Dart hears the back button go; WebView: the page's own back. (Preview → editor: ProfileTest.) */
    @Test
    fun goBackStepsBackAPageOrRunsThePagesBack() {
        val dart = DartSide(server)
        dart.open(dart.creationMap("hospital"))
        tap(dart, "北海道") { dart.methods().count { it == "onPageFinished" } == 2 }
        assertEquals(true, dart.last("onPageFinished")!!["showBackButton"])
        assertEquals(true, dart.call("goBack"))
        assertEquals(false, dart.last("onPageFinished")!!["showBackButton"])
        find(dart, "青森県")

        val web = (dart.open(dart.creationMap("profile", isWebView = true)) as ViewGroup).getChildAt(0) as WebView
        dart.call("goBack")
        assertEquals("webviewGoBack();", shadowOf(web).lastEvaluatedJavascript)
    }

    /** The shown screen's next request carries the new token, also in the editor the preview opened. */
    @Test
    fun setTokenReachesTheNextRequestOfTheShownScreen() {
        val dart = DartSide(server, "user-a")
        dart.open(dart.creationMap("nextVisitDate", date = week))
        assertEquals(true, dart.call("setToken", "user-b"))
        tap(dart, "保存する") { dart.methods().contains("onSuccess") }
        assertEquals("POST /next-hospital-visit user-b", server.received.last().run { "$method $path $token" })
        assertTrue(server.user("user-b").nextVisit.isNotEmpty())
        assertTrue(server.user("user-a").nextVisit.isEmpty())

        server.user("user-a").profile.putAll(mapOf(
            "prof_nickname" to "ぬかるて", "prof_height" to "170", "prof_agree" to "1", "prof_blood_type" to "1",
            "prof_birthday" to "1990-01-02", "prof_diagnosed_on" to "2010-03-04"
        ))
        dart.open(dart.creationMap("profile"))
        val heard = dart.calls.size
        tap(dart, "プロフィールを編集する") { dart.calls.size > heard }
        dart.call("setToken", "user-b")
        listOf("次へ", "確認する", "登録する").forEach { tap(dart, it) }
        assertEquals("POST /user_profile user-b", server.received.last().run { "$method $path $token" })

        // Once Flutter disposes the view, its channel no longer reaches it.
        dart.view.dispose()
        assertEquals("notImplemented", dart.call("setToken", "user-c"))
    }

    /** updateCreationParams swaps in each screen type and its layout; its callback button sends tapCallback with its part id. */
    @Test
    fun updateCreationParamsSwitchesScreensAndEachCallbackButtonTapsDart() {
        val dart = DartSide(server)
        dart.open(dart.creationMap("profile"))
        listOf(
            Triple("hospital", "病院が見つからないときは", "0221_help"),
            Triple("history", "記録をふりかえる", "hist_help"),
            Triple("nextVisitDate", "通知について", "0301_help"),
            Triple("symptom1", "記録のしかた", "sr01_help"),
            Triple("symptom2", "詳しい記録について", "sr02_help"),
            Triple("profile", "プロフィールについて", "prof_help"),
        ).forEachIndexed { i, (type, label, id) ->
            val layout = mapOf("marginTop" to 10.0 + i, "marginBottom" to 0.0, "paddingTop" to 0.0, "paddingBottom" to 0.0)
            val map = dart.creationMap(type, from = week, to = week + 6 * 86_400_000L, date = week) + ("layoutConfig" to layout)
            assertEquals(true, dart.call("updateCreationParams", map))
            assertEquals(10 + i, (dart.view.getView().layoutParams as ViewGroup.MarginLayoutParams).topMargin)
            tap(dart, label) { dart.methods().last() == "tapCallback" }
            assertEquals(type, id, dart.calls.last().arguments)
        }
    }

    /** An HTTP error keeps its status and body; a body that is not a screen gives 999; no transport gives 998. */
    @Test
    fun errorsReachDartWithTheirCodes() {
        val dart = DartSide(server)
        dart.open(dart.creationMap("profile").config("accessToken" to ""))
        assertEquals(401, dart.last("onError")!!["code"])
        assertTrue(dart.last("onError")!!["message"].toString().contains("\"status\":401"))

        // The city list (a JSON array) answered for the screen's path.
        dart.open(dart.creationMap("profile").config("baseUrl" to server.hostAndPort + "/mdb/address/cities/01"))
        assertEquals(999, dart.last("onError")!!["code"])

        dart.online(-1)
        val requests = server.received.size
        val frame = dart.open(dart.creationMap("profile"))
        assertEquals(998, dart.last("onError")!!["code"])
        assertEquals(requests, server.received.size)
        assertEquals(listOf<String>(), DartSide.texts(frame))

        assertEquals("notImplemented", dart.call("reload"))
    }
}
