/*
 * Tests the type 1 and type 2 symptom record screens in Robolectric against SurveyServer, opened
 * through DartSide with 2026-12-10 08:15:00 as the date. The tap helper asserts that the view is
 * visible on screen, clicks it only if it is enabled, and then idles the main looper. Rows are
 * found by label among the laid-out children of the list tagged body. Tests enter values through
 * pickers, radios, sliders, counters and a dialog. They then check the record stored under the
 * answered key and the path and query of the submit request. They also check that failing rules
 * show their messages and send nothing.
 */
package app.chart.ui

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.R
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

/** symptom1/symptom2 → TypedTask → SymptomsScreen against the survey server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SymptomsTest {
    private lateinit var server: SurveyServer
    private lateinit var dart: DartSide
    /**
     * This text is also the key under which the server stores the record.
     */
    private val answered = "2026-12-10_08-15-00"
    /**
     * Parsed in the default time zone into the millis passed as date.
     */
    private val date = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").parse(answered)!!.time

    @Before
    fun start() {
        server = SurveyServer.start()
        dart = DartSide(server)
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun type1SubmitSendsWhatWasEntered() {
        val root = dart.open(dart.creationMap("symptom1", date = date))
        // The date-time picker starts at `answered`; the pick is a date, then a time.
        tap(row(root, "記録日時").all<View>().first { it.hasOnClickListeners() })
        val datePicker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based, so 11 is December.
        assertEquals(listOf(2026, 11, 10), datePicker.datePicker.run { listOf(year, month, dayOfMonth) })
        // Moves the date back one day, to 2026-12-09; the time dialog opens once the date is
        // accepted.
        datePicker.updateDate(2026, 11, 9)
        tap(datePicker.getButton(DialogInterface.BUTTON_POSITIVE))
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run {
            updateTime(21, 30)
            tap(getButton(DialogInterface.BUTTON_POSITIVE))
        }
        // The fourth radio button is stored as condition 4.
        tap(row(root, "今日の体調").all<RadioButton>()[3])
        row(root, "腹痛の強さ").run {
            // The slider is set to 6, and the first image button then lowers it to the stored 5.
            all<SeekBar>()[0].progress = 6
            tap(all<ImageButton>()[0])
        }
        // The counter stops at the ends of its range 0..20.
        val (minus, plus) = row(root, "排便回数").all<ImageButton>()
        // Minus at 0 stays at 0, and 22 taps on plus stop at 20, the stored stool count.
        tap(minus)
        repeat(22) { tap(plus) }
        tap(text(root, "発熱"))
        tap(text(root, "関節痛"))
        row(root, "メモ").all<EditText>()[0].setText("朝から腹痛")
        tap(text(root, "記録する"))
        // Waits for the submit to finish before the server state is read.
        dart.waitLoaded()

        // The record stays under the opening answered key, not under the newly picked time.
        assertEquals(
            mapOf(
                "sr01_answered_at" to "2026-12-09T21:30:00Z", "sr01_condition" to "4", "sr01_abdominal_pain" to "5",
                "sr01_stool_count" to "20", "sr01_fever" to "1", "sr01_blood" to "0", "sr01_nausea" to "0",
                "sr01_fatigue" to "0", "sr01_joint" to "1", "sr01_memo" to "朝から腹痛"
            ),
            server.user("user-1").symptoms[answered]
        )
        assertEquals("{\"result\":1}", dart.calls.last { it.method == "onSuccess" }.arguments)
    }

    @Test
    fun type2LoadsItsScreenAndSubmitsWithScreenId() {
        val root = dart.open(dart.creationMap("symptom2", date = date))
        // The first request fetches the type 2 screen and passes answered as a query parameter.
        server.received.first().run { assertEquals(listOf("/ss/symptoms_record_2", answered), listOf(path, query["answered"])) }
        tap(row(root, "気分").all<RadioButton>()[1])
        tap(text(root, "けいれん"))
        tap(text(root, "ステロイド"))
        // A body part opens the count dialog: typed 3, then + once.
        val bodyPart = text(root, "みぞおち") as CheckBox
        tap(bodyPart)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("みぞおち", dialog.findViewById<TextView>(R.id.title)!!.text.toString())
        dialog.findViewById<EditText>(R.id.input)!!.setText("3")
        tap(dialog.findViewById<View>(R.id.plus)!!)
        tap(dialog.findViewById<View>(R.id.button)!!)
        // The confirmed count ticks the checkbox and appears in its text; the count is stored as
        // bodyp1 4.
        assertEquals(listOf(true, "みぞおち:4"), listOf(bodyPart.isChecked, bodyPart.text.toString()))
        // The dual slider: the first bar dragged to 5, the second's + (its last button) tapped twice.
        row(root, "排便回数（合計）").run {
            // These slider values are stored as total 5 and loose 2.
            all<SeekBar>()[0].progress = 5
            repeat(2) { tap(all<ImageButton>()[3]) }
        }
        tap(text(root, "記録する"))
        dart.waitLoaded()

        val submit = server.received.last()
        // The submit carries the same answered key, plus the screen id, in its query.
        assertEquals(listOf("/symptoms", answered, "symptoms_record_2"), listOf(submit.path, submit.query["answered"], submit.query["screen_id"]))
        val record = server.user("user-1").symptoms[answered]!!
        assertEquals(
            listOf("2", "4", "0", "5", "2", "1", "0", listOf("2")),
            listOf("sr02_mood", "bodyp1", "bodyp2", "sr02_stool_total", "sr02_stool_loose", "sr02_cramp", "sr02_none", "sr02_medication").map { record[it] }
        )
        assertEquals("onSuccess", dart.methods().last())
    }

    @Test
    fun failingRulesShowTheirMessageAndBlockSubmit() {
        val root = dart.open(dart.creationMap("symptom2", date = date))
        // required face icon, count_over_1 on the grid
        tap(text(root, "記録する"))
        // Both messages must show after the empty submit.
        val shown = DartSide.texts(root)
        assertTrue(shown.toString(), shown.containsAll(listOf("気分を選んでください", "1つ以上選んでください")))
        // max_count 2 on the grid, and the dual slider's first value below the second
        tap(row(root, "気分").all<RadioButton>()[0])
        listOf("なし", "けいれん", "膨満感").forEach { tap(text(root, it)) }
        // The second bar is raised to 3, which breaks the ordering rule between the two values.
        row(root, "うち水様便").all<SeekBar>()[1].progress = 3
        tap(text(root, "記録する"))
        val after = DartSide.texts(root)
        assertTrue(after.toString(), after.containsAll(listOf("2つまで選べます", "2つ目の値は1つ目の値以下にしてください")))
        // The mood message disappears once a radio button is chosen, so the messages follow the
        // current values.
        assertFalse(after.contains("気分を選んでください"))

        // No request reached /symptoms, and Dart never heard onSuccess.
        assertTrue(server.received.none { it.path == "/symptoms" })
        assertFalse("onSuccess" in dart.methods())
    }

    /** A person's tap: only on what the screen shows; nothing happens on a disabled view. */
    private fun tap(view: View) {
        // getGlobalVisibleRect returns false for a view that is not on screen, so tapping an
        // unshown view fails the test.
        assertTrue(view.getGlobalVisibleRect(Rect()))
        if (view.isEnabled) view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The list row (one widget) that shows [label]. */
    private fun row(root: View, label: String): View {
        // Only the list children that are currently laid out are searched; first throws if none
        // shows the label.
        val list = root.findViewWithTag<RecyclerView>("body")
        return (0 until list.childCount).map(list::getChildAt).first { label in DartSide.texts(it) }
    }

    /**
     * Matches the exact text among shown TextViews; first throws if there is none.
     */
    private fun text(root: View, text: String): TextView = root.all<TextView>().first { it.isShown && it.text.toString() == text }

    /**
     * Every view of type T in this view's tree, as DartSide.tree walks it.
     */
    private inline fun <reified T : View> View.all(): List<T> = DartSide.tree(this).filterIsInstance<T>()
}
