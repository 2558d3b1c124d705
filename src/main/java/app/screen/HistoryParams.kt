/*
 * Decodes a date range and a grid flag from a map.
 */
package app.screen

import java.util.Date

data class HistoryParams(
	val from: Date,
	val to: Date,
	val isShowGrid: Boolean,
) {
	companion object {
		// "from" and "to" are epoch milliseconds
		fun fromMap(data: Map<String, Any?>): HistoryParams {
			val from = Date(data["from"] as Long)
			val to = Date(data["to"] as Long)
			// A missing or non-Boolean isShowGrid becomes false; from and to must be Long.
			val isShowGrid = data["isShowGrid"] as? Boolean ?: false
			return HistoryParams(
				from = from,
				to = to,
				isShowGrid = isShowGrid,
			)
		}
	}
}
