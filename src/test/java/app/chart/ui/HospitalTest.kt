/*
 * Drives the hospital registration screen end to end in Robolectric against SurveyServer. Each
 * test opens the screen through DartSide, taps list rows found by their text, and checks what the
 * list shows and what the server received or stored. The fetches run on IO threads, so every tap
 * is followed by waitFor, which keeps idling the main looper until the expected text appears. The
 * root view is rebuilt for each test in start, and the server is shut down after each test.
 */
package app.chart.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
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

/** hospital → SimpleTask → HospitalNative against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class HospitalTest {
    private lateinit var server: SurveyServer
    private lateinit var dart: DartSide
    private lateinit var root: View

    @Before fun start() {
        server = SurveyServer.start()
        dart = DartSide(server)
        root = dart.open(dart.creationMap("hospital"))
    }

    @After fun stop() = server.shutdown()

    private fun <T : View> all(v: View, type: Class<T>): List<T> =
        DartSide.tree(v).filterIsInstance(type)

    /**
     * Looked up again on every read, so it always follows the single RecyclerView in the current
     * root; single fails if there is not exactly one.
     */
    private val list get() = all(root, RecyclerView::class.java).single()
    private val texts get() = DartSide.texts(list)

    /** Runs the looper (the fetches run on IO threads) until [text] shows. */
    private fun waitFor(text: String) = waitUntil("$text shown") { text in texts }

    /**
     * Polls for up to 10 seconds: each round idles the main looper so posted results reach the
     * list, then sleeps 20 ms so the IO threads can progress; the final assert reports the list's
     * texts if the condition never came true.
     */
    private fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("$what: $texts", done())
    }

    /** Taps the list row showing [text] as a person would, then waits for [then]. */
    private fun tap(text: String, then: String) {
        // Depth-first search for the first view with a click listener, starting at the row itself,
        // because the tappable view may be nested inside the row.
        fun clickable(v: View): View? = if (v.hasOnClickListeners()) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
        // Only the laid-out children are searched, so the row must be on screen; first throws if
        // no child shows the text.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { text in DartSide.texts(it) }
        clickable(row)!!.performClick()
        waitFor(then)
    }

    @Test
    fun walksFromPrefectureToSubmit() {
        tap("東京都", then = "千代田区")
        // Picking 東京都 must fetch its cities by prefecture code 13.
        assertEquals("/mdb/address/cities/13", server.received.last().path)
        tap("千代田区", then = "62件")
        val keyword = all(list, EditText::class.java).first()
        keyword.setText("さくら")
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("5件")
        // Counts the keyword-filtered hospitals by the list's name pattern, showing that the 5
        // search hits replaced the earlier 62.
        assertEquals(5, texts.count { it.matches(Regex("さくら.+ 千代田区\\d+")) })
        tap("さくら医院 千代田区30", then = "内科")
        tap("内科", then = "病院の電話番号")
        // Destructuring needs at least two shown EditTexts; hidden ones are filtered out so the
        // phone and doctor inputs come first, in that order.
        val (phone, doctor) = all(list, EditText::class.java).filter { it.isShown }
        phone.setText("0312345678")
        doctor.setText("山田 太郎")
        tap("確認へ進む", then = "登録内容の確認")
        assertTrue(texts.containsAll(listOf("東京都", "千代田区", "さくら医院 千代田区30", "内科", "0312345678", "山田 太郎")))

        tap("登録する", then = "登録しました")
        // city code and subject id go unquoted: the server reads them as numbers
        val saved = server.user("user-1").medicalInstitution.mapValues { (_, v) -> if (v is Double) v.toLong().toString() else v }
        // The hidden codes of the picks (prefecture 13, city 13101, the facility and subject 101)
        // are stored alongside the labels.
        assertEquals(mapOf(
            "0221_prefecture_label" to "東京都", "0221_city_label" to "千代田区", "0221_hospital_name_label" to "さくら医院 千代田区30",
            "0221_subjects_label" to "内科", "0221_phoneno_label" to "0312345678", "0221_doctor_label" to "山田 太郎",
            "0221_hidden_pref_cd" to "13", "0221_hidden_city_id" to "13101", "0221_hidden_dcf_facility_id" to "F00032",
            "0221_hidden_dcf_facility_code" to "1310100032", "0221_hidden_subject_id" to "101"
        ), saved)
        // Closing must report onSuccess to Dart as the last method call.
        tap("閉じる", then = "登録しました")
        assertEquals("onSuccess", dart.methods().last())
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        tap("東京都", then = "千代田区")
        tap("千代田区", then = "62件")
        // 62 hits with a page size of 50 leave 12 for page 2, so the list must grow by exactly 12
        // items.
        val before = list.adapter!!.itemCount
        // a person's scroll moves a few rows at a time
        waitUntil("page 2 appended") { list.scrollBy(0, 30); list.adapter!!.itemCount == before + 12 }
        // Then one large jump reaches the end, so the 62nd hospital is laid out.
        list.scrollBy(0, 100_000)
        waitFor("あおば診療所 千代田区62")
        // The request body ends with the paging object, which shows that page 2 was requested with
        // size 50.
        assertTrue(server.received.any { it.body.endsWith("\"page\":2,\"size\":50}}") })
    }

    @Test
    fun emptyResultLeadsToFreeEntry() {
        tap("東京都", then = "港区")
        tap("港区", then = "0件")
        // With no hits, the count row is followed only by the free-entry row.
        assertEquals(listOf("0件", "病院名を入力して登録する"), texts.takeLast(2))
        tap("病院名を入力して登録する", then = "病院名")
        // the hospital name is typed in here, since none was picked
        all(list, EditText::class.java).filter { it.isShown }[1].setText("港みなみ病院")
        tap("確認へ進む", then = "港みなみ病院")
    }
}
