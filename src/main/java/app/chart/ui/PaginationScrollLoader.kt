/*
 * Advances the list widget's page and searches it; on success the parsed hospitals go to the
 * listener's adapter, and only then is loading set to true.
 */
package app.chart.ui

import app.chart.ui.HospitalNative.HospitalListWidget
import app.chart.ui.HospitalNative.HospitalListWidget.PagingScrollListener

internal class PaginationScrollLoader(
    private val widget: HospitalListWidget,
    private val listener: PagingScrollListener,
) {
    suspend operator fun invoke() {
        // Incremented before the search, so page 1 becomes 2 and page 2 is requested.
        widget.page += 1
        val result = widget.search(widget.page)
        result.onSuccess { response ->
            val widgets = widget.parseHospitals(response)
            listener.adapter.appendWidgets(widgets)
        }
        result.onSuccess {
            listener.loading = true
        }
    }
}
