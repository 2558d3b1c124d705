package app.part

import app.config.Source
import data.map.forEachChild as forEachChildNode
import data.map.getId
import data.map.getPartType
import data.map.getPartTypeComponentName

// Property forms of the data.map getters for a Source.Part.

/**
 * Throws if "part_type_component_name" is missing or not a String.
 */
val Source.Part.typeComponentName: String
    get() = getPartTypeComponentName()

/**
 * Throws if "part_type" is missing or not a String.
 */
val Source.Part.partType: String
    get() = getPartType()

/**
 * Throws if "id" is missing or not a String.
 */
val Source.Part.id: String
    get() = getId()

/**
 * Runs [action] for each entry of child_nodes, each given this part's theme.
 */
inline fun Source.Part.forEachChild(action: (Source.Part) -> Unit) {
    forEachChildNode(action)
}
