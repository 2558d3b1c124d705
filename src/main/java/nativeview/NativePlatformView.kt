/*
 * Hosts one native screen inside a Flutter platform view and links it to Dart over a method
 * channel of its own. On creation the container's layout is set. The screen type then picks a
 * task, stores it as common and hands it to the ViewCallback, which builds and attaches the
 * screen. After that, Dart calls are accepted. Task callbacks go the other way: each one is logged
 * and sent on to Dart as a channel method.
 */
package nativeview

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import app.res.BaseTask
import app.res.DateRangeTask
import app.res.DatedTask
import app.res.EditorTask
import app.res.SimpleTask
import app.res.TaskCallback
import app.res.TypedTask
import app.screen.CreationParams
import app.screen.LayoutConfig
import app.screen.ScreenType
import app.util.ColorParser
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

/**
 * Implements the task callback interfaces itself, and passes itself to each task as platformView,
 * so every task reports straight back to this view.
 */
class NativePlatformView(
    private val context: Context,
    id: Int,
    creationParams: CreationParams,
    flutterPlugin: FlutterPluginBinding,
    private val callback: ViewCallback
) : PlatformView, TaskCallback, DatedTask.DatedTaskCallback, MethodChannel.MethodCallHandler {

    companion object {
        private const val TAG = "on-processing"
        private const val TAG_SUCCESS = "on-success"
    }

    private val container: FrameLayout = FrameLayout(context)
    /**
     * Adding the view id gives each view a separate channel; for id 3 the name ends in
     * /native_call/3, and Dart must open that same name.
     */
    private val channelName: String = "jp.welvovan.sdk.flutter_welvovan_common/native_call/$id"
    private val channel: MethodChannel = MethodChannel(flutterPlugin.binaryMessenger, channelName)

    /**
     * Set by a screen branch in applyCreationParams and replaced on each updateCreationParams;
     * reading it before any branch has assigned it throws UninitializedPropertyAccessException.
     */
    private lateinit var common: BaseTask

    /**
     * Layout comes first, then the screen, then the handler, so Dart calls reach this view only
     * after the screen branch has run.
     */
    init {
        applyLayout(creationParams.layoutConfig)
        applyCreationParams(creationParams, this)
        channel.setMethodCallHandler(this)
    }

    /**
     * Sent as onProcessing with the raw JSON string, which may be null; onComplete sends onSuccess
     * the same way.
     */
    override fun onResult(json: String?) {
        Log.e(TAG, "$json")
        channel.invokeMethod("onProcessing", json)
    }

    override fun onIdReceived(id: String) {
        Log.e("tap-callback", id)
        channel.invokeMethod("tapCallback", id)
    }

    /**
     * Dart gets a map with the keys code and message.
     */
    override fun onError(code: Int, message: String) {
        Log.e("on-error", "$code-$message")
        channel.invokeMethod("onError", mapOf("code" to code, "message" to message))
    }

    override fun setTitleBar(title: String?, showBackButton: Boolean, showCancelButton: Boolean, showCancelDialog: Boolean) {
        Log.e("on-page-finished", "$title-$showBackButton-$showCancelButton-$showCancelDialog")
        channel.invokeMethod("onPageFinished", mapOf(
            "title" to title,
            "showBackButton" to showBackButton,
            "showCancelButton" to showCancelButton,
            "showCancelDialog" to showCancelDialog
        ))
    }

    /**
     * Only unhooks the handler, so later Dart calls are no longer routed here; the container and
     * common are left as they are.
     */
    override fun dispose() {
        channel.setMethodCallHandler(null)
    }

    override fun getView(): View {
        return container
    }

    override fun onComplete(json: String?) {
        Log.e(TAG_SUCCESS, "$json")
        channel.invokeMethod("onSuccess", json)
    }

    /**
     * Unlike onResult, the JSON is wrapped in a map under json; a null is logged as - and sent as
     * null.
     */
    override fun onPayload(json: String?) {
        Log.e("tap-add-hospital", json ?: "-")
        channel.invokeMethod("tapAddHospital", mapOf("json" to json))
    }

    override fun onEvent(name: String, params: Map<String, Any>) {
        Log.e("analyticsLogEvent", "$name-$params")
        channel.invokeMethod("analyticsLogEvent", mapOf(
            "name" to name, "params" to params
        ))
    }

    /**
     * Margins are floats cut down by toInt, so 12.7 becomes 12. The background changes only when a
     * color string is given, so an update without one keeps the old color.
     */
    private fun applyLayout(layoutConfig: LayoutConfig) {
        container.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            setMargins(0, layoutConfig.marginTop.toInt(), 0, layoutConfig.marginBottom.toInt())
        }
        layoutConfig.backgroundColor?.apply {
            container.setBackgroundColor(ColorParser.parseColor(this))
        }
    }

    /**
     * The task passed to the callback loads the view and is kept as common for token and back
     * calls. A missing params object for the profile, history or
     * symptom screens throws IllegalArgumentException.
     */
    private fun applyCreationParams(creationParams: CreationParams, platformView: NativePlatformView) {
        val sdkConfig = creationParams.welvovanConfig
        creationParams.screenType.apply {
            // At most one branch runs; a type that matches none leaves common as it was and builds
            // no view.
            when {
                this == ScreenType.ProfileScreen -> {
                    // The task is created only when profileParams is present, and run exposes its
                    // isEditor; otherwise the elvis throws.
                    creationParams.profileParams?.run {
                        common = EditorTask(context, platformView, sdkConfig)
                        callback.setProfileView(isEditor, container, common as EditorTask, creationParams)
                    } ?: throw IllegalArgumentException("ProfileParams is required")
                }
                this == ScreenType.NextVisitDateScreen -> {
                    // Its params are optional here, because setNextVisitDateView falls back to a
                    // basic load when they are missing.
                    common = DatedTask(context, platformView, sdkConfig)
                    callback.setNextVisitDateView(container, common as DatedTask, creationParams)
                }
                this == ScreenType.HistoryScreen -> {
                    creationParams.historyParams?.run {
                        common = DateRangeTask(context, platformView, sdkConfig)
                        callback.setHistoryView(container, common as DateRangeTask, from, to, isShowGrid, creationParams)
                    } ?: throw IllegalArgumentException("HistoryParams is required")
                }
                this == ScreenType.HospitalScreen -> {
                    common = SimpleTask(context, platformView, sdkConfig)
                    callback.setHospitalView(container, common as SimpleTask, creationParams)
                }
                this == ScreenType.Symptom1Screen -> {
                    creationParams.symptomParams?.run {
                        common = TypedTask(context, platformView, sdkConfig)
                        callback.setSymptom1View(container, common as TypedTask, date, creationParams)
                    } ?: throw IllegalArgumentException("SymptomParams is required")
                }
                // Reuses setSymptom1View; that callback reads screenType from creationParams and
                // loads type 2 instead of 1.
                this == ScreenType.Symptom2Screen -> {
                    creationParams.symptomParams?.run {
                        common = TypedTask(context, platformView, sdkConfig)
                        callback.setSymptom1View(container, common as TypedTask, date, creationParams)
                    } ?: throw IllegalArgumentException("SymptomParams is required")
                }
            }
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "updateCreationParams" -> {
                // Arguments must be a map, or the cast fails. A new task replaces common, so later
                // setToken and goBack calls reach the new screen.
                val params = CreationParams.fromMap(call.arguments as Map<String?, Any?>)
                applyLayout(params.layoutConfig)
                applyCreationParams(params, this)
                // Replies before the new view is attached, since the ViewCallback loads it in a
                // coroutine.
                result.success(true)
            }
            "setToken" -> {
                common.applyToken(call.arguments as String)
                result.success(true)
            }
            "goBack" -> {
                common.cancel()
                result.success(true)
            }
            else -> result.notImplemented()
        }
    }
}
