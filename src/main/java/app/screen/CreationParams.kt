/*
 * Decodes a nested map into a screen's creation settings: its type, API and layout settings, and
 * optional per-screen parameters, each nested map handed to its own fromMap.
 */
package app.screen

data class CreationParams(
	val screenType: ScreenType,
	val welvovanConfig: ApiConfig,
	val layoutConfig: LayoutConfig,
	val historyParams: HistoryParams?,
	val profileParams: ProfileParams?,
	val symptomParams: SymptomParams?,
	val nextVisitDateParams: NextVisitDateParams?,
) {
	companion object {
		fun fromMap(data: Map<String?, Any?>): CreationParams {
			// An unknown screenType string yields null from fromValue, so the !! throws; absent or
			// null params maps stay null.
			return CreationParams(
				screenType = ScreenType.fromValue(data["screenType"] as String)!!,
				welvovanConfig = ApiConfig.fromMap(data["welvovanConfig"] as Map<String, Any?>),
				layoutConfig = LayoutConfig.fromMap(data["layoutConfig"] as Map<String, Any?>),
				historyParams = (data["historyParams"] as Map<String, Any?>?)?.let {
					HistoryParams.fromMap(it)
				},
				profileParams = (data["profileParams"] as Map<String, Any?>?)?.let {
					ProfileParams.fromMap(it)
				},
				symptomParams = (data["symptomParams"] as Map<String, Any?>?)?.let {
					SymptomParams.fromMap(it)
				},
				nextVisitDateParams = (data["nextVisitDateParams"] as Map<String, Any?>?)?.let {
					NextVisitDateParams.fromMap(it)
				},
			)
		}
	}
}
