/*
 * Declares a contract for types that expose an integer version.
 */
package app.base2

interface Versioned {
    val version: Int
}
