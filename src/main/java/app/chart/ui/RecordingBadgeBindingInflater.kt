/*
 * Stateless function object inflating WidgetV0500RecordingBinding from a LayoutInflater with no
 * parent; used by RecordingBadgeBindingProvider.
 */
package app.chart.ui

import android.view.LayoutInflater
import app.ui.binding.WidgetV0500RecordingBinding

internal object RecordingBadgeBindingInflater : (LayoutInflater) -> WidgetV0500RecordingBinding {

    override fun invoke(inflater: LayoutInflater): WidgetV0500RecordingBinding {
        return WidgetV0500RecordingBinding.inflate(inflater)
    }
}
