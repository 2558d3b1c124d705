package data.list

import app.config.Source

/**
 * The part at [index]; an index outside the list (-1 when a lookup found nothing) gives an empty
 * part.
 */
fun itemAt(parts: List<Source.Part>, index: Int): Source.Part {
    return parts.getOrElse(index) { Source.Part(HashMap()) }
}
