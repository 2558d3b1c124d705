/*
 * Behaves the same as RecordingImageInflater and RecordingImageInflaterAlt, forwarding the
 * inflater, optional parent and attach flag to WidgetV0500RecordingImageBinding.inflate.
 */
package app.chart.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.WidgetV0500RecordingImageBinding

internal object RecordingImageInflaterThird : (LayoutInflater, ViewGroup?, Boolean) -> WidgetV0500RecordingImageBinding {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): WidgetV0500RecordingImageBinding {
        return WidgetV0500RecordingImageBinding.inflate(inflater, parent, attach)
    }
}
