/*
 * Wraps one date, decoded from a Long epoch-millisecond value under "date".
 */
package app.screen

import java.util.Date

data class NextVisitDateParams(
	val date: Date
) {
	companion object {
		fun fromMap(data: Map<String, Any?>): NextVisitDateParams {
			return NextVisitDateParams(Date(data["date"] as Long))
		}
	}
}
