/*
 * Layout spacing and an optional background colour, read from a map by fromMap.
 */
package app.screen

class LayoutConfig(
	val marginTop: Double,
	val marginBottom: Double,
	val paddingTop: Double,
	val paddingBottom: Double,
	val backgroundColor: String?,
) {
	companion object {
		fun fromMap(value: Map<String, Any?>): LayoutConfig {
			// Spacing values must be boxed Doubles, so an Int entry fails the cast; only
			// backgroundColor may be missing or null.
			val marginTop = value["marginTop"] as Double
			val marginBottom = value["marginBottom"] as Double
			val paddingTop = value["paddingTop"] as Double
			val paddingBottom = value["paddingBottom"] as Double
			val backgroundColor = value["backgroundColor"] as String?
			return LayoutConfig(
				marginTop = marginTop,
				marginBottom = marginBottom,
				paddingTop = paddingTop,
				paddingBottom = paddingBottom,
				backgroundColor = backgroundColor,
			)
		}
	}
}
