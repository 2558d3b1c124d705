/*
 * Wraps one date read from a Long epoch-millisecond value under "date".
 */
package app.screen

import java.util.Date

data class SymptomParams(
	val date: Date
) {
	companion object {
		fun fromMap(data: Map<String, Any?>): SymptomParams {
			return SymptomParams(Date(data["date"] as Long))
		}
	}
}
