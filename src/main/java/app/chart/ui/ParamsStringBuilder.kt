/*
 * Returns the params map's hospitalName extension property each time it is invoked.
 */
package app.chart.ui

import data.map.hospitalName

internal class ParamsStringBuilder(
    private val params: Map<String, Any?>,
) : () -> String {
    override fun invoke(): String {
        return params.hospitalName
    }
}
