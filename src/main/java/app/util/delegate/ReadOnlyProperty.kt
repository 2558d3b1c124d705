/*
 * Contract for a delegate that supplies a property's value when read.
 */
package app.util.delegate

import kotlin.reflect.KProperty

interface ReadOnlyProperty<in T, out V> {

    operator fun getValue(thisRef: T, property: KProperty<*>): V
}
