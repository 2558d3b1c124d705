/*
 * Declares the hooks a platform view uses to get its screen built from a prepared task. Each hook
 * receives the target container plus the screen's inputs and creation params.
 */
package nativeview

import android.widget.FrameLayout
import app.res.DateRangeTask
import app.res.DatedTask
import app.res.EditorTask
import app.res.SimpleTask
import app.res.TypedTask
import app.screen.CreationParams
import java.util.Date

interface ViewCallback {
    fun setHistoryView(frameLayout: FrameLayout, history: DateRangeTask, from: Date, to: Date, isShowGrid: Boolean, creationParams: CreationParams)
    fun setHospitalView(frameLayout: FrameLayout, hospital: SimpleTask, creationParams: CreationParams)
    /**
     * Also serves Symptom2Screen; creationParams tells the two screens apart.
     */
    fun setSymptom1View(frameLayout: FrameLayout, symptom1: TypedTask, date: Date, creationParams: CreationParams)
    fun setNextVisitDateView(frameLayout: FrameLayout, nextVisitDate: DatedTask, creationParams: CreationParams)
    fun setProfileView(isEditor: Boolean, frameLayout: FrameLayout, common: EditorTask, creationParams: CreationParams)
}
