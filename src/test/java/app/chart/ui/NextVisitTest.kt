/*
 * Exercises the next-visit screen in Robolectric against SurveyServer, opened through DartSide as
 * nextVisitDate. Tests find list rows by their text, tap the first clickable view inside a row,
 * and accept the date or time pickers with their positive buttons, idling the main looper after
 * each step. They check the notify switch's rules: it needs both a date and a time, and turning it
 * off or clearing unticks the timing boxes. They also check the fields saved on the server, their
 * reload, and the calls that reach Dart. Each test sets root itself, not start, because the
 * creation map differs.
 */
package app.chart.ui

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import harness.DartSide
import java.text.SimpleDateFormat
import java.util.Date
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

/** nextVisitDate → DatedTask → NextVisitWidget against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class NextVisitTest {
    private lateinit var server: SurveyServer
    private lateinit var dart: DartSide
    private lateinit var root: View

    @Before fun start() {
        server = SurveyServer.start()
        dart = DartSide(server)
    }

    @After fun stop() = server.shutdown()

    private fun <T : View> all(v: View, type: Class<T>): List<T> =
        DartSide.tree(v).filterIsInstance(type)

    /** The list row showing [text]. */
    private fun row(text: String): View = all(root, RecyclerView::class.java).single().let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in DartSide.texts(it) }
    }

    /**
     * Clicks the first view with a click listener, found depth-first from v, then idles the main
     * looper so posted work runs; throws if no such view is found.
     */
    private fun tap(v: View) {
        fun clickable(v: View): View? = if (v.hasOnClickListeners()) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
        clickable(v)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the field's picker and accepts what it shows (the default date or today; now). */
    private fun pick(label: String) {
        tap(row(label))
        // Whichever picker is the latest dialog is accepted as it stands; any other dialog is left
        // alone.
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is DatePickerDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            is TimePickerDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Idled again so the accepted value is shown before the next row lookup.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val switch get() = all(root, SwitchCompat::class.java).single()
    /**
     * The timing checkboxes in the notify row, looked up again on each read; three are expected,
     * as the reload check compares three states.
     */
    private val boxes get() = all(row("通院日を通知する"), CheckBox::class.java)

    @Test
    fun switchNeedsDateAndTimeAndClearResets() {
        root = dart.open(dart.creationMap("nextVisitDate"))
        // The track takes the style's opaque colours (#B0BEC5, #2E7D8C), alpha raised no further than 0xFF.
        assertEquals(0xFFB0BEC5.toInt(), switch.trackTintList!!.defaultColor)
        // The switch is tried after each precondition is added; it undoes itself until both a date
        // and a time have been picked.
        switch.performClick()
        assertFalse("no date, no time: switch turns back off", switch.isChecked)
        pick("次回の通院日")
        switch.performClick()
        assertFalse("no time: switch turns back off", switch.isChecked)
        pick("予約時刻")
        switch.performClick()
        assertTrue(switch.isChecked)
        // The boxes' grandparent is the container that turning the switch on makes visible.
        assertEquals(View.VISIBLE, (boxes[0].parent.parent as View).visibility)

        // count_over_1 while on: submit is blocked with the message
        tap(row("保存する"))
        assertTrue("通知のタイミングを1つ以上選んでください" in DartSide.texts(root))
        // A blocked submit means that no request to /next-hospital-visit reached the server.
        assertFalse(server.received.any { it.path == "/next-hospital-visit" })

        boxes[1].performClick()
        assertTrue(boxes[1].isChecked)
        switch.performClick()
        // Turning the switch off unticks every box, so the next time it is turned on the boxes
        // start empty.
        assertTrue("turning off unticks", boxes.none { it.isChecked })

        switch.performClick()
        boxes[0].performClick()
        // Clear resets the switch and the boxes, and it also removes the picked date and time,
        // which the next lines check.
        tap(row("クリア"))
        assertFalse(switch.isChecked)
        assertTrue(boxes.none { it.isChecked })
        val today = SimpleDateFormat("yyyy/MM/dd").format(Date())
        // pick accepted today's date and the current time, so neither today's yyyy/MM/dd text nor
        // any HH:mm text may remain.
        assertFalse(DartSide.texts(root).any { it == today || it.matches(Regex("\\d\\d:\\d\\d")) })
        switch.performClick()
        assertFalse("cleared: switch turns back off", switch.isChecked)
    }

    @Test
    fun submitReachesServerAndSavedVisitLoadsAgain() {
        // the given date (tomorrow) goes out as `default` and is where the date picker opens
        val tomorrow = Date(System.currentTimeMillis() + 86_400_000L)
        // Tomorrow is 86,400,000 ms (one day) after now; the same map is reused below to reopen
        // the screen.
        val map = dart.creationMap("nextVisitDate", date = tomorrow.time)
        root = dart.open(map)
        val day = SimpleDateFormat("yyyy-MM-dd").format(tomorrow)
        // The last screen request carries the given date, formatted yyyy-MM-dd, in its default
        // query parameter.
        assertEquals(day, server.received.last { it.path == "/ss/next_hospital_visit" }.query["default"])
        pick("次回の通院日")
        pick("予約時刻")
        switch.performClick()
        boxes[1].performClick()
        tap(row("保存する"))

        val saved = server.user("user-1").nextVisit
        assertEquals(day, saved["0301_next_visit_date"])
        // With the switch on and only the second box (morning) ticked, switch, day before, morning
        // and hour before are stored as 1, 0, 1, 0.
        assertEquals(listOf("1", "0", "1", "0"), listOf("0301_notify_switch", "0301_notify_day_before", "0301_notify_morning", "0301_notify_hour_before").map { saved[it] })
        assertEquals("{\"result\":1}", dart.calls.last { it.method == "onSuccess" }.arguments)

        // Reopening with the same map must load the saved visit back: the date shown as
        // yyyy/MM/dd, the switch on and only the second box ticked.
        root = dart.open(map)
        assertTrue(SimpleDateFormat("yyyy/MM/dd").format(tomorrow) in DartSide.texts(root))
        assertTrue(switch.isChecked)
        assertEquals(listOf(false, true, false), boxes.map { it.isChecked })
    }

    @Test
    fun linksReachDart() {
        root = dart.open(dart.creationMap("nextVisitDate"))
        tap(row("通院先の病院を追加する"))
        val call = dart.calls.last()
        assertEquals("tapAddHospital", call.method)
        // The add-hospital call passes a map whose json entry is null.
        assertEquals(mapOf("json" to null), call.arguments)
        tap(row("通知について"))
        // The help link reaches Dart as tapCallback with 0301_help as its argument.
        assertEquals("0301_help", dart.calls.last { it.method == "tapCallback" }.arguments)
    }
}
