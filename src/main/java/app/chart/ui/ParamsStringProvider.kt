/*
 * Returns the params map's id extension property each time it is invoked.
 */
package app.chart.ui

import data.map.id

internal class ParamsStringProvider(
    private val params: Map<String, Any?>,
) : () -> String {
    override fun invoke(): String {
        return params.id
    }
}
