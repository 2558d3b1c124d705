package data.screen

/**
 * True when the screen map's "is_first_page" flag is "1".
 */
fun Map<String, Any?>.isFirstPage(): Boolean {
    return this["is_first_page"] == "1"
}

/**
 * The screen map's "has_prev" flag ("1" when there is a previous page); null when missing.
 */
fun Map<String, Any?>.getHasPrev(): String? {
    return this["has_prev"] as? String
}
