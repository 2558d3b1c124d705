package app.config

/**
 * Validation rule lookup on a part's "validations" list.
 */
object Labels {
    fun findByLabel(validations: List<Map<String, Any?>>, label: String): Source.Part.Caption? {
        return Source.Part.Labels.findByLabel(validations, label)
    }
}
