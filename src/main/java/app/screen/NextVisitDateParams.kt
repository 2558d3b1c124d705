package app.screen

import java.util.Date

data class NextVisitDateParams(
	val date: Date
) {
	companion object {
		fun fromMap(data: Map<String, Any?>): NextVisitDateParams {
			// Epoch milliseconds as a Long. An Int or a missing key throws.
			val dateMillis: Long = data["date"] as Long
			return NextVisitDateParams(Date(dateMillis))
		}
	}
}
