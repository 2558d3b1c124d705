/*
 * Tests the profile screen in Robolectric against SurveyServer: the preview of saved values,
 * opening the editor in place and going back, paging through the editor, and what a submit stores
 * on the server. Views are found by recursing only through visible views. Rows come from the
 * widgets of the last RecyclerView's WidgetAdapter rather than from its laid-out children, so rows
 * below the visible area can still be reached. Each tap and each dialog choice idles the main
 * looper afterwards. One test copies the server data into a temp directory, edits one field's
 * style key, and restarts the server on that copy.
 */
package app.chart.ui

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseNative
import harness.DartSide
import java.io.File
import java.nio.file.Files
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

/** profile → EditorTask → ProfilePreview / UserProfileEditPart against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private lateinit var server: SurveyServer
    private lateinit var dart: DartSide
    private lateinit var root: View

    @Before fun start() {
        server = SurveyServer.start()
        dart = DartSide(server)
    }

    @After fun stop() = server.shutdown()

    /**
     * Collects the views of type from v and its descendants, skipping any subtree whose root is
     * not VISIBLE, so hidden pages and fields are ignored.
     */
    private fun <T : View> all(v: View, type: Class<T>): List<T> = if (v.visibility != View.VISIBLE) emptyList() else
        listOfNotNull(type.takeIf { it.isInstance(v) }?.cast(v)) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it), type) } } ?: emptyList())

    /** The shown page's widget views (the list lays out only what fits; the widgets hold them all). */
    private fun rows(): List<View> = (all(root, RecyclerView::class.java).last().adapter as BaseNative.WidgetAdapter)
        .widgets.mapNotNull { it.view }.filter { it.visibility == View.VISIBLE }

    /**
     * Texts of all visible widget views, including the ones the list has not laid out.
     */
    private fun texts() = rows().flatMap { DartSide.texts(it) }
    /**
     * Takes the first row with any text that contains label as a substring, so a label can be part
     * of a longer text.
     */
    private fun row(label: String) = rows().first { row -> DartSide.texts(row).any { label in it } }
    private fun field(label: String) = all(row(label), EditText::class.java)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tap(text: String) {
        // Matches the exact text of a TextView within the rows; first throws if no row shows it.
        rows().flatMap { all(it, TextView::class.java) }.first { it.text.toString() == text }.performClick()
        idle()
    }

    /** Taps the [n]th clickable of the row and picks [index] in the list dialog it opens. */
    private fun choose(label: String, index: Int, n: Int = 0) {
        // n selects among the row's clickable views in tree order; the list item at index in the
        // opened dialog is then clicked directly with performItemClick.
        all(row(label), View::class.java).filter { it.hasOnClickListeners() }[n].performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, index, 0)
        idle()
    }

    /** Page 1's required fields, all but the nickname when it is empty. */
    private fun fillFirstPage(nickname: String) {
        // single fails unless the nickname row holds exactly one EditText.
        field("ニックネーム").single().setText(nickname)
        // Only the first of the height and weight inputs is filled.
        field("身長・体重")[0].setText("170")
        tap("主治医と記録を共有することに同意する")
        choose("血液型", 0)
        all(row("生年月日"), View::class.java).first { it.hasOnClickListeners() }.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The diagnosis date is chosen through three list dialogs, one for each clickable in the
        // row; in the submit test, indexes 60, 3 and 14 are stored as 2010-04-15.
        choose("診断を受けた日", 60, 0)
        choose("診断を受けた日", 3, 1)
        choose("診断を受けた日", 14, 2)
    }

    @Test
    fun previewShowsSavedValuesAndOpensTheEditorInPlace() {
        // Seeded codes, including a list for allergy; the preview shows them as labels, for
        // example gender 2 as 女性 and allergy 1, 2 as 食物, 薬剤.
        server.user("user-1").profile.putAll(mapOf(
            "prof_nickname" to "ぬかるて", "prof_height" to "170", "prof_gender" to "2",
            "prof_birthday" to "1990-01-01", "prof_cd_small" to "1", "prof_allergy" to listOf("1", "2")
        ))
        root = dart.open(dart.creationMap("profile"))
        assertTrue(texts().toString(), texts().containsAll(
            listOf("ぬかるて", "身長 170 cm", "女性", "1990年01月01日", "小腸型", "食物, 薬剤")
        ))

        // Counts Dart calls before the tap, so that the loop below waits for the load until a new
        // call arrives; that call carries the editor's title.
        val heard = dart.calls.size
        tap("プロフィールを編集する")
        while (dart.calls.size == heard) dart.waitLoaded()
        assertEquals("プロフィール編集", (dart.calls.last().arguments as Map<*, *>)["title"])
        assertEquals("ぬかるて", field("ニックネーム").single().text.toString())

        dart.call("goBack")
        // After goBack, the root again holds a single child, the preview.
        assertEquals(1, (root as ViewGroup).childCount)
        assertTrue(texts().contains("プロフィールを編集する"))
    }

    @Test
    fun editorSubmitPostsEveryPageAndEndsInOnSuccess() {
        root = dart.open(dart.creationMap("profile", isEditor = true))
        fillFirstPage("ぬかるて")
        tap("次へ")
        tap("他の病院にも通院している")
        field("他の病院への通院").single().setText("中央クリニック")
        tap("クローン病")
        tap("小腸型")
        tap("薬剤")
        tap("確認する")
        assertTrue(texts().containsAll(listOf("入力内容の確認", "ぬかるて", "クローン病", "登録する")))
        tap("登録する")

        val saved = server.user("user-1").profile
        // Every page's keys must arrive in exactly this order, including fields left empty, such
        // as phone and memo.
        assertEquals(listOf(
            "nickname", "phone", "memo", "height", "weight", "temperature", "agree", "gender", "blood_type",
            "visit_time", "visit_frequency", "birthday", "last_visit", "wake_time", "diagnosed_on",
            "go_another_hospital_group", "other_hospital_name", "current_disease_radio", "cd_small", "cd_large",
            "cd_both", "allergy"
        ).map { "prof_$it" }, saved.keys.toList())
        // Only the entered values are compared: agree, blood type index 0 and cd_small are stored
        // as 1, and the ticked 薬剤 as the list of 2.
        assertEquals(
            listOf("ぬかるて", "170", "1", "1", "1990-01-01", "2010-04-15", "1", "中央クリニック", "1", "1", listOf("2")),
            listOf("nickname", "height", "agree", "blood_type", "birthday", "diagnosed_on", "go_another_hospital_group",
                "other_hospital_name", "current_disease_radio", "cd_small", "allergy").map { saved["prof_$it"] }
        )
        assertEquals("onSuccess" to """{"result":1}""", dart.calls.last().let { it.method to it.arguments })
    }

    @Test
    fun radioTextWhoseFieldHasNoStyleOfItsOwnStillSubmits() {
        // The stub data is copied first, so the edit below changes only the temporary copy.
        val data = Files.createTempDirectory("data").toFile().also { File("stubs/server/data").copyRecursively(it) }
        val screen = File(data, "user_profile_edit.json")
        val text = screen.readText()
        // Finds the first "style" key after the other-hospital field's id; 7 is the length of
        // "style" including its quotes, and the key is renamed to "plain".
        val style = text.indexOf("\"style\"", text.indexOf("\"prof_other_hospital_name\""))
        screen.writeText(text.replaceRange(style, style + 7, "\"plain\""))
        // The running server is replaced by one that serves the edited copy, and DartSide is
        // rebuilt for the new server.
        server.shutdown()
        server = SurveyServer.start(data)
        dart = DartSide(server)

        root = dart.open(dart.creationMap("profile", isEditor = true))
        fillFirstPage("ぬかるて")
        tap("次へ")
        tap("他の病院にも通院している")
        field("他の病院への通院").single().setText("中央クリニック")
        listOf("クローン病", "小腸型", "確認する", "登録する").forEach(::tap)
        assertEquals(listOf("1", "中央クリニック"), listOf("go_another_hospital_group", "other_hospital_name")
            .map { server.user("user-1").profile["prof_$it"] })
    }

    @Test
    fun requiredFieldLeftEmptyBlocksAndShowsItsMessage() {
        root = dart.open(dart.creationMap("profile", isEditor = true))
        // Page 1 is complete except for the nickname, so only that message may show and the page
        // must not advance to 病歴.
        fillFirstPage("")
        tap("次へ")
        assertTrue(texts().contains("ニックネームを入力してください"))
        assertFalse(texts().contains("血液型を選んでください"))
        assertFalse(texts().contains("病歴"))

        // Once the nickname is filled, the same tap moves on to the next page.
        field("ニックネーム").single().setText("ぬかるて")
        tap("次へ")
        assertTrue(texts().contains("病歴"))
    }
}
