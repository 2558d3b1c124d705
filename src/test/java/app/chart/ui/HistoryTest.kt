package app.chart.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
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
import org.robolectric.shadows.ShadowDialog
import survey.SurveyServer

/** The history screen (screenType history → DateRangeTask → RetrospectiveNative) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    private lateinit var server: SurveyServer
    private lateinit var dart: DartSide

    @Before
    fun start() {
        server = SurveyServer.start()
        dart = DartSide(server)
        // Records as POST /symptoms stores them, 2026-12-07 (Mon) .. 12-13 (Sun) with 12-10 left out.
        listOf(7 to "3", 8 to "5", 9 to "2", 11 to "4", 12 to "1", 13 to "3").forEach { (day, value) ->
            server.user(dart.token).symptoms["2026-12-%02d_20-00-00".format(day)] = mutableMapOf(
                "sr01_condition" to value, "sr01_abdominal_pain" to "${day - 5}", "sr01_memo" to if (day == 9) "腹痛あり" else ""
            )
        }
    }

    @After
    fun stop() = server.shutdown()

    private fun open(from: String, to: String): View {
        val ms = { day: String -> SimpleDateFormat("yyyy-MM-dd").parse(day)!!.time }
        return dart.open(dart.creationMap("history", from = ms(from), to = ms(to), isShowGrid = true))
    }

    private fun <T : View> View.all(type: Class<T>): List<T> =
        DartSide.tree(this).filterIsInstance(type)

    @Test
    fun chartIsBuiltFromStoredRecords() {
        val chart = open("2026-12-07", "2026-12-13").all(LineChart::class.java).first()
        chart.draw(Canvas(Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)))

        // Condition splits at the missing day (null_value_action "1"); pain is one line on the right axis.
        assertEquals(
            listOf(listOf(3f, 5f, 2f), listOf(4f, 1f, 3f), listOf(2f, 3f, 4f, 6f, 7f, 8f)),
            chart.data.dataSets.map { set -> set.entries.map { it.y } })
        assertEquals("RIGHT", chart.data.dataSets.last().axisDependency.name)
        // Day labels name the record's own day (DayDateFormatter), the left axis shows faces, the right one its mapper.
        assertEquals(listOf("07\n月", "13\n日"), listOf(chart.xAxis.getFormattedLabel(0), chart.xAxis.getFormattedLabel(6)))
        assertEquals("0➔5", chart.axisLeft.getFormattedLabel(5))
        assertEquals("やや強", chart.axisRight.getFormattedLabel(4))
    }

    @Test
    fun calendarShowsOnlyForSevenDays() {
        val week = DartSide.texts(open("2026-12-07", "2026-12-13"))
        assertTrue(week.containsAll(listOf("1週間の記録", "07\n月", "13\n日", "メモ")))
        val eightDays = DartSide.texts(open("2026-12-06", "2026-12-13"))
        assertTrue(eightDays.contains("体調と腹痛の推移"))
        assertFalse(eightDays.contains("1週間の記録"))
        assertEquals(listOf("true", "false"), server.received.filter { it.path == "/ss/retrospective" }
            .map { Regex("\"show_grid\":(\\w+)").find(it.body)!!.groupValues[1] })
    }

    @Test
    fun memoCellOpensItsDay() {
        // The memo row's third cell (2026-12-09); the guide badge above also reads メモ but has no cells.
        open("2026-12-07", "2026-12-13").all(TextView::class.java).filter { it.text == "メモ" }
            .mapNotNull { (it.parent as View).findViewWithTag<View>("item-3") }.single().performClick()

        val texts = DartSide.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("2026年12月09日（水）", "腹痛あり")))
    }
}
