/*
 * Holds an editor flag; a missing or non-Boolean value becomes false.
 */
package app.screen

data class ProfileParams(
	val isEditor: Boolean
) {
	companion object {
		fun fromMap(data: Map<String, Any?>): ProfileParams {
			return ProfileParams(data["isEditor"] as? Boolean ?: false)
		}
	}
}
