/*
 * Each call returns the WidgetV0500RecordingBinding that inflateWith produces from the stored
 * context and RecordingBadgeBindingInflater.
 */
package app.chart.ui

import android.content.Context
import app.ui.binding.WidgetV0500RecordingBinding
import ui.style.inflateWith

internal class RecordingBadgeBindingProvider(private val context: Context) : () -> WidgetV0500RecordingBinding {

    override fun invoke(): WidgetV0500RecordingBinding {
        return context.inflateWith(RecordingBadgeBindingInflater)
    }

}
