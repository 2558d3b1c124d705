/*
 * Registers the platform view factory and acts as the ViewCallback that builds each screen. Each
 * set*View call starts a coroutine on the main dispatcher in the activity's lifecycle, loads the
 * view from its task and swaps it into the given container with list padding applied. The
 * lifecycle comes from the activity binding, so views must be requested after the plugin is
 * attached to an activity.
 */
package nativeview

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.res.DateRangeTask
import app.res.DatedTask
import app.res.EditorTask
import app.res.SimpleTask
import app.res.TypedTask
import app.screen.CreationParams
import app.screen.ScreenType
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.plugins.lifecycle.FlutterLifecycleAdapter
import java.lang.ref.WeakReference
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NativeViewPlugin : FlutterPlugin, ActivityAware, ViewCallback {

    /**
     * Set in onAttachedToActivity; coroutines started on its coroutineScope are cancelled when
     * that lifecycle is destroyed.
     */
    private lateinit var lifecycle: Lifecycle
    private var activityRef: WeakReference<Activity>? = null

    override fun setHistoryView(frameLayout: FrameLayout, history: DateRangeTask, from: Date, to: Date, isShowGrid: Boolean, creationParams: CreationParams) {
        // Loading may suspend, so the view is attached only once it is done; when two loads target
        // one frame, the last to finish wins.
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            val view = history.loadDateRange(from, to, isShowGrid)
            addToFrame(frameLayout, view, creationParams)
        }
    }

    override fun setHospitalView(frameLayout: FrameLayout, hospital: SimpleTask, creationParams: CreationParams) {
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            val view = hospital.loadSimple()
            addToFrame(frameLayout, view, creationParams)
        }
    }

    override fun setSymptom1View(frameLayout: FrameLayout, symptom1: TypedTask, date: Date, creationParams: CreationParams) {
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            // Symptom2Screen loads type 2 and every other screen loads type 1, so both symptom
            // screens share this method.
            val view = symptom1.loadTyped(date, if (creationParams.screenType == ScreenType.Symptom2Screen) 2 else 1)
            addToFrame(frameLayout, view, creationParams)
        }
    }

    override fun setNextVisitDateView(frameLayout: FrameLayout, nextVisitDate: DatedTask, creationParams: CreationParams) {
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            // When nextVisitDateParams is null, the run block is skipped and loadBasic is used
            // instead of loadDated.
            val view = creationParams.nextVisitDateParams?.run {
                nextVisitDate.loadDated(date)
            } ?: nextVisitDate.loadBasic()

            addToFrame(frameLayout, view, creationParams)
        }
    }

    override fun setProfileView(isEditor: Boolean, frameLayout: FrameLayout, common: EditorTask, creationParams: CreationParams) {
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            val view = common.loadEditorState(isEditor)
            addToFrame(frameLayout, view, creationParams)
        }
    }

    private fun addToFrame(frameLayout: FrameLayout, view: View, creationParams: CreationParams) {
        // Only a RecyclerView tagged body gets padding; views without one are added unchanged.
        val recyclerView = view.findViewWithTag<RecyclerView>("body")
        recyclerView?.apply {
            setPadding(0, creationParams.layoutConfig.paddingTop.toInt(), 0, creationParams.layoutConfig.paddingBottom.toInt())
            // Turning off clipToPadding lets items scroll into the top and bottom padding instead
            // of being cut off at its edge.
            clipToPadding = false
        }
        // Clearing first leaves a single child, so updateCreationParams replaces the screen rather
        // than stacking a new one on top.
        frameLayout.removeAllViews()
        frameLayout.addView(view)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activityRef = WeakReference(binding.activity)
        // The adapter turns the binding into the androidx Lifecycle whose scope the set*View
        // methods launch on.
        lifecycle = FlutterLifecycleAdapter.getActivityLifecycle(binding)
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        flutterPluginBinding.platformViewRegistry
            .registerViewFactory("jp.welvovan.sdk.flutter_welvovan_common/native_view", NativeViewFactory(flutterPluginBinding, this))
    }

    override fun onDetachedFromActivity() {
        activityRef?.apply {
            clear()
        }
        activityRef = null
    }

    override fun onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity()
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {}

    /**
     * Reattaching after a config change goes through the normal attach path, so lifecycle is
     * refreshed from the new binding.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }
}
