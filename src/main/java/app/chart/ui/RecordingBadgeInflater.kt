/*
 * Stateless function object that inflates WidgetV0500RecordingBadgeBinding, passing the inflater,
 * the optional parent and the attach flag unchanged to the binding's inflate.
 */
package app.chart.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.WidgetV0500RecordingBadgeBinding

internal object RecordingBadgeInflater : (LayoutInflater, ViewGroup?, Boolean) -> WidgetV0500RecordingBadgeBinding {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): WidgetV0500RecordingBadgeBinding {
        return WidgetV0500RecordingBadgeBinding.inflate(inflater, parent, attach)
    }
}
