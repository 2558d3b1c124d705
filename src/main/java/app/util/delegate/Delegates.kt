/*
 * Factory for delegates that throw when read before being set.
 */
package app.util.delegate

object Delegates {

    fun <T : Any> notNull(): ReadWriteProperty<Any?, T> {
        return NotNullVar<T>()
    }
}
