/*
 * Builds form widgets from hand-made part maps inside a Robolectric activity and checks three
 * things for each one: the verdict of isVisible, the texts the widget then shows, and the JSON
 * that getLabel returns. part and rule assemble the maps. field makes a text input and types into
 * it, check pairs the verdict with DartSide.texts of the widget's view, and pick chooses an item
 * from a dialog list. A widget's view is read before its binding is touched, so the layout exists
 * by the time text is set or buttons are clicked.
 */
package app.form

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.config.Source
import app.time.today
import harness.DartSide
import java.text.SimpleDateFormat
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ui.style.Component.SimpleComponent

/** Field rules and submit JSON of the form widgets, built from part maps as BaseNative.createWidget does. */
@RunWith(RobolectricTestRunner::class)
class FormRulesTest {
    /**
     * A set-up AppCompatActivity gives widgets that open AlertDialogs a themed host; JUnit makes a
     * new test instance, and so a new activity, for each test.
     */
    private val context = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Every part gets the id "form_x", which is why each expected JSON starts with
     * "part_id":"form_x". The map more is added last with +, so its keys such as part_value or
     * extra_data replace the defaults.
     */
    private fun part(type: String, vararg rules: Map<String, Any?>, more: Map<String, Any?> = emptyMap()) = mapOf(
        "id" to "form_x", "part_type_component_name" to type, "part_type" to type, "display" to "1",
        "style" to emptyMap<String, Any>(), "validations" to rules.toList(), "default_theme" to Source.Theme(emptyMap())
    ) + more

    /**
     * label names the rule and message is the text shown when it fails; the tests show {$0} and
     * {$1} filled from extra, e.g. min 2 and max 5 give "2〜5文字". condition carries a regex for
     * rules that use one.
     */
    private fun rule(label: String, message: String, extra: Map<String, String> = emptyMap(), condition: String? = null) =
        mapOf("label" to label, "message" to message, "extra_data" to extra, "condition" to condition)

    /** isVisible's verdict and the texts the widget then shows. */
    private fun check(w: SimpleComponent): Pair<Boolean, List<String>> = w.view!!.let { w.isVisible() to DartSide.texts(it) }

    /**
     * Reading view first builds the widget, so that binding.input exists before setText runs.
     */
    private fun field(text: String, vararg rules: Map<String, Any?>, more: Map<String, Any?> = emptyMap()) =
        TextInputPart(context, part("WText", *rules, more = more)).apply { view; binding.input.setText(text) }

    /**
     * Depth-first in child order; a view that is neither an EditText nor a group adds nothing.
     */
    private fun edits(v: View): List<EditText> = (v as? EditText)?.let(::listOf)
        ?: ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { edits(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Taps view to open an AlertDialog list, chooses the item at index, then idles the main looper
     * so that work posted by the choice runs before the caller checks.
     */
    private fun pick(view: View, index: Int) {
        view.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, index, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun textRulesBlockWithTheirMessage() {
        // The shown counter is length/max: "a" is 1 character, below min 2, and "abcdef" is 6,
        // above max 5, so both show the message; "abc" passes and only its counter remains.
        val length = rule("string_length", "{\$0}〜{\$1}文字", mapOf("min" to "2", "max" to "5"))
        assertEquals(false to listOf("a", "1/5", "2〜5文字"), check(field("a", length)))
        assertEquals(false to listOf("abcdef", "6/5", "2〜5文字"), check(field("abcdef", length)))
        assertEquals(true to listOf("abc", "3/5"), check(field("abc", length)))

        // "1234" has 4 digits against max 3; unlike string_length, no counter text is shown.
        val digits = rule("digit_count_upto_x", "{\$0}桁以内", mapOf("max" to "3"))
        assertEquals(false to listOf("1234", "3桁以内"), check(field("1234", digits)))
        assertTrue(field("123", digits).isVisible())

        // The regex needs a digit after any dot, so "1." fails and "1.5" matches.
        val decimal = rule("number_decimal_only", "数字で入力", condition = "^[0-9]+([.][0-9]+)?$")
        assertEquals(false to listOf("1.", "数字で入力"), check(field("1.", decimal)))
        assertTrue(field("1.5", decimal).isVisible())

        // "1234.5" has 4 integer digits against 3, and "12.34" has 2 decimals against 1, so both
        // fail.
        val places = rule("digit_decimal_count_x_y", "整数{\$0}桁・小数{\$1}桁", mapOf("before_decimal" to "3", "after_decimal" to "1"))
        assertEquals(false to listOf("1234.5", "整数3桁・小数1桁"), check(field("1234.5", places)))
        assertFalse(field("12.34", places).isVisible())
        // The input filter drops a second dot and anything but digits.
        val typed = field("12.5", places).apply { binding.input.append("."); binding.input.append("a") }
        // After the filtered appends the text is still "12.5", which fits 3 and 1 places and
        // passes.
        assertEquals(true to listOf("12.5"), check(typed))
    }

    @Test
    fun requiredGroupCheckboxAndSelect() {
        // Children carry no rules; only the group's required rule is checked.
        val child = { id: String -> mapOf("id" to id, "part_type_component_name" to "WText", "part_type" to "", "display" to "1") }
        val group = TextGroup(context, part("WTextGroup", rule("required", "どれか入力"),
            more = mapOf("child_nodes" to listOf(child("form_a"), child("form_b")))))
        // With both children empty the group fails and shows only its message; after text goes
        // into the second child, that child alone is enough to pass.
        assertEquals(false to listOf("どれか入力"), check(group))
        edits(group.view!!)[1].setText("5")
        assertEquals(true to listOf("5"), check(group))

        // The label is always shown, and the message shows until the click checks the box.
        val box = CheckBoxPart(context, part("WCheckbox", rule("required", "同意してください"), more = mapOf("label" to "同意")))
        assertEquals(false to listOf("同意", "同意してください"), check(box))
        box.binding.button.performClick()
        assertEquals(true to listOf("同意"), check(box))

        // The first answer has no value, so picking it shows its label but still fails required;
        // the second, with value "2", passes.
        val answers = listOf(mapOf("label" to "選択なし"), mapOf("value" to "2", "label" to "A型"))
        val select = WSelect(context, part("WSelect", rule("required", "選んでください"), more = mapOf("answers" to answers)))
        assertEquals(false to listOf("選んでください"), check(select))
        pick(select.binding.content, 0)
        assertEquals(false to listOf("選択なし", "選んでください"), check(select))
        pick(select.binding.content, 1)
        assertEquals(true to listOf("A型"), check(select))
    }

    @Test
    fun dateRulesCompareWithTodayAndYmdRejectsImpossibleDays() {
        val rules = arrayOf(rule("date_today_or_after", "今日以降"), rule("date_today_or_before", "今日以前"))
        // Writes today plus days as yyyy-MM-dd into part_value, and drops the first shown text so
        // that only messages are compared.
        val verdict = { days: Int ->
            val day = SimpleDateFormat("yyyy-MM-dd").format(today().apply { add(Calendar.DAY_OF_MONTH, days) }.time)
            val date = WSelect.DateField(context, part("WDatepicker", *rules, more = mapOf("part_value" to day)))
            check(date).let { (ok, shown) -> ok to shown.drop(1) }
        }
        // Yesterday fails "today or after", today passes both rules, and tomorrow fails "today or
        // before".
        assertEquals(listOf(false to listOf("今日以降"), true to emptyList(), false to listOf("今日以前")), listOf(-1, 0, 1).map(verdict))

        // Years run from 2020 to 2030, so index 5 is 2025; month index 1 is 02 and day index 29 is
        // 30, giving 30 February, which is rejected.
        val ymd = WSelect.YmdField(context, part("WDatepickerSeparate", rule("invalid_date", "日付が正しくありません"),
            more = mapOf("extra_data" to mapOf("range" to mapOf("start" to "2020", "end" to "2030")))))
        ymd.view
        pick(ymd.binding.year, 5)
        pick(ymd.binding.month, 1)
        pick(ymd.binding.day, 29)
        assertEquals(false to listOf("2025", "02", "30"), ymd.isVisible() to listOf(ymd.binding.year, ymd.binding.month, ymd.binding.day).map { it.text.toString() })
        assertTrue(DartSide.texts(ymd.view!!).contains("日付が正しくありません"))
        // Day index 27 is the 28th, a real day in 2025, so the field passes.
        pick(ymd.binding.day, 27)
        assertTrue(ymd.isVisible())
    }

    @Test
    fun partJsonQuotesEscapesOrPassesRaw() {
        // A string value is quoted, with its quote, backslash and newline escaped.
        assertEquals("""{"part_id":"form_x","part_value":"a\"b\\c\n"}""", field("a\"b\\c\n").getLabel())
        // With return type "number", "12.5" is written unquoted, and empty text becomes null.
        val raw = mapOf("part_value_return_type" to "number")
        assertEquals("""{"part_id":"form_x","part_value":12.5}""", field("12.5", more = raw).getLabel())
        assertEquals("""{"part_id":"form_x","part_value":null}""", field("", more = raw).getLabel())
        // A select with no answers and no pick reports null.
        val select = WSelect(context, part("WSelect"))
        assertEquals("""{"part_id":"form_x","part_value":null}""", select.getLabel())
        // A stored number selects the range option written the same way.
        val range = { step: String, stored: Double -> WSelect.SelectField(context, part("WSelectRange", more = mapOf(
            "extra_data" to mapOf("range" to mapOf("start" to "0", "end" to "20", "interval" to step)), "part_value" to stored))) }
        // Stored 1.5 with step 0.5 matches option "1.5"; stored 10.0 with step 1 matches "10", not
        // "10.0".
        assertEquals(listOf("1.5", "10"), listOf(range("0.5", 1.5), range("1", 10.0)).map { it.valueState.value })
    }

    @Test
    fun radioApplyClearsAfterAPick() {
        val answers = listOf(mapOf("value" to "1", "label" to "はい"), mapOf("value" to "2", "label" to "いいえ"))
        val radio = RadioGroupPart(context, part("WRadioGroup", more = mapOf("answers" to answers)))
        // tree lists views in layout order, so the last RadioButton is "いいえ", with value "2".
        DartSide.tree(radio.view!!).filterIsInstance<RadioButton>().last().performClick()
        assertEquals("""{"part_id":"form_x","part_value":"2"}""", radio.getLabel())
        // apply clears the chosen value, and getLabel then reports null.
        radio.apply()
        assertEquals("""{"part_id":"form_x","part_value":null}""", radio.getLabel())
    }
}
