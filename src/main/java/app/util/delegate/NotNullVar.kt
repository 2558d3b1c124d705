/*
 * Delegate for a non-null property that throws on any read before the first write.
 */
package app.util.delegate

import kotlin.reflect.KProperty

class NotNullVar<T : Any> : ReadWriteProperty<Any?, T> {

    /**
     * Null marks the unset state; setValue takes only non-null T, so once set it stays set.
     */
    private var value: T? = null

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }
}
