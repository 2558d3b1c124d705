/*
 * Asks the hospital list widget to load its items and appends the result to the adapter.
 */
package app.chart.ui

import app.base.BaseNative.WidgetAdapter
import app.chart.ui.HospitalNative.HospitalListWidget

internal class HospitalListRefresher(
    private val adapter: WidgetAdapter,
    private val widget: HospitalListWidget,
) {
    suspend operator fun invoke() {
        adapter.appendWidgets(widget.load())
    }
}
