package data.validation

import app.config.Source

/**
 * The first validation rule whose "label" equals [label]; null when there is none.
 */
fun List<Map<String, Any?>>.findByLabel(label: String): Source.Part.Caption? {
    return Source.Part.Labels.findByLabel(this, label)
}
