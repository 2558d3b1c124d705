package app.screen

import app.config.Source

/**
 * The screen's "title" entry; null when it is missing or not a String.
 */
val Source.Screen.title: String?
    get() = raw["title"] as? String
