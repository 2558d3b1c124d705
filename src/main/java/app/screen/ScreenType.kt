/*
 * Closed set of six screen kinds, mapped from their string keys.
 */
package app.screen

sealed class ScreenType {
	object ProfileScreen : ScreenType()
	object HistoryScreen : ScreenType()
	object HospitalScreen : ScreenType()
	object NextVisitDateScreen : ScreenType()
	object Symptom1Screen : ScreenType()
	object Symptom2Screen : ScreenType()

	companion object {
		/**
		 * Matching is exact and case-sensitive, so "Profile" returns null; CreationParams.fromMap
		 * then throws through !!.
		 */
		fun fromValue(value: String): ScreenType? {
			return when (value) {
				"profile" -> ProfileScreen
				"history" -> HistoryScreen
				"hospital" -> HospitalScreen
				"nextVisitDate" -> NextVisitDateScreen
				"symptom1" -> Symptom1Screen
				"symptom2" -> Symptom2Screen
				else -> null
			}
		}
	}
}
