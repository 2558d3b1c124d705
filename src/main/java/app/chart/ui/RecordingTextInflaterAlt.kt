/*
 * Behaves the same as RecordingTextInflater: a stateless function object forwarding the inflater,
 * optional parent and attach flag to WidgetV0500RecordingTextBinding.inflate.
 */
package app.chart.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.WidgetV0500RecordingTextBinding

internal object RecordingTextInflaterAlt : (LayoutInflater, ViewGroup?, Boolean) -> WidgetV0500RecordingTextBinding {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): WidgetV0500RecordingTextBinding {
        return WidgetV0500RecordingTextBinding.inflate(inflater, parent, attach)
    }
}
