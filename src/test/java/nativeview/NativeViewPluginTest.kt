/*
 * Starts MainActivity under Robolectric and checks that its engine has NativeViewPlugin. It then
 * builds a platform view for each of six screen types from one shared creation map, checking that
 * each is a NativePlatformView whose FrameLayout params carry the map's top and bottom margins.
 */
package nativeview

import android.widget.FrameLayout
import jp.welvovan.nukarte.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NativeViewPluginTest {

    /**
     * MainActivity starts with NativeViewPlugin registered by the engine, and its factory builds a
     * NativePlatformView for every screen type whose container has the creation map's margins.
     */
    @Test
    fun createsEveryScreenTypeWithItsMargins() {
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine
        assertTrue(engine.plugins.has(NativeViewPlugin::class.java))

        // history's to is six days after from, at 86,400,000 ms per day.
        val date = 1_700_000_000_000L
        // The list index serves as the view id, so the six views get ids 0 to 5.
        listOf("profile", "history", "hospital", "nextVisitDate", "symptom1", "symptom2").forEachIndexed { id, type ->
            val creationMap = mapOf(
                "screenType" to type,
                "welvovanConfig" to mapOf(
                    "accessToken" to "token", "appId" to "app", "baseUrl" to "127.0.0.1:9",
                    "baseUrlWeb" to "127.0.0.1:9", "isWebView" to false
                ),
                "layoutConfig" to mapOf(
                    "marginTop" to 12.0, "marginBottom" to 34.0, "paddingTop" to 5.0, "paddingBottom" to 6.0
                ),
                "historyParams" to mapOf("from" to date, "to" to date + 6 * 86_400_000L),
                "profileParams" to mapOf("isEditor" to false),
                "symptomParams" to mapOf("date" to date)
            )
            // The view type string must match the one the factory was registered under.
            val view = engine.createPlatformView("jp.welvovan.sdk.flutter_welvovan_common/native_view", id, creationMap)

            assertTrue(type, view is NativePlatformView)
            val params = view.getView().layoutParams as FrameLayout.LayoutParams
            // The margins 12.0 and 34.0 must arrive as 12 and 34; paddings are not checked here.
            assertEquals(type, listOf(12, 34), listOf(params.topMargin, params.bottomMargin))
        }
    }
}
