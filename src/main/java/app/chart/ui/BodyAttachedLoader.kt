/*
 * Appends what the list widget loads to the adapter; the cast throws ClassCastException unless
 * listWidget is a CityListWidget.
 */
package app.chart.ui

import app.base.BaseNative.WidgetAdapter
import ui.style.Component
import app.chart.ui.HospitalNative.CityListWidget

internal class BodyAttachedLoader(
    private val adapter: WidgetAdapter,
    private val listWidget: Component,
) {
    suspend operator fun invoke() {
        adapter.appendWidgets((listWidget as CityListWidget).load())
    }
}
