package app.base

/**
 * 保存初始快照以及可替换的当前值
 */
open class SnapshotHolder<T>(val initial: T) {
    open var current: T = initial

    /**
     * Starts from the part's part_value, read as the kind of value [default] gives: for a Boolean
     * "1" or the number 1 is true, for an Int digits or a Number; any other kind takes a String
     * as is and a Number truncated to its integer text. A missing part_value gives the default.
     */
    constructor(part: Map<String, Any?>, default: () -> T) : this(restore(part["part_value"], default()))

    /**
     * The same as [current].
     */
    var value: T
        get() = current
        @JvmName("assignValue")
        set(value) {
            current = value
        }

    fun setValue(value: T) {
        this.current = value
    }

    fun set(value: T) = setValue(value)

    class SnapshotSet<T>(
        snapshot: Set<T>
    ) : SnapshotHolder<Set<T>>(snapshot), MutableSet<T> {

        /**
         * Values are copied, so add and remove never change initial.
         */
        private var values: Set<T> = hashSetOf<T>().also {
            it.addAll(snapshot)
        }

        /**
         * Duplicates in the collection collapse into one element here.
         */
        constructor(snapshot: Collection<T>) : this(HashSet<T>(snapshot))

        /**
         * Assigning replaces the live set; initial keeps the first snapshot.
         */
        override var current: Set<T>
            get() = values
            set(value) {
                values = value
            }

        // 当前值必须是 HashSet，否则抛出 ClassCastException
        fun snapshot() = current as HashSet<T>

        /**
         * size reads current directly, so unlike the other members it has no HashSet requirement.
         */
        override val size: Int
            get() = current.size

        override fun add(element: T) = snapshot().add(element)

        override fun addAll(elements: Collection<T>) = snapshot().addAll(elements)

        override fun clear() {
            snapshot().clear()
        }

        override fun contains(element: T) = snapshot().contains(element)

        override fun containsAll(elements: Collection<T>) = snapshot().containsAll(elements)

        override fun isEmpty() = snapshot().isEmpty()

        override fun iterator(): MutableIterator<T> {
            return snapshot().iterator()
        }

        override fun remove(element: T) = snapshot().remove(element)

        /**
         * Converting to a hash set keeps each membership check constant-time.
         */
        override fun removeAll(elements: Collection<T>) = snapshot().removeAll(elements.toHashSet())

        override fun retainAll(elements: Collection<T>) = snapshot().retainAll(elements.toHashSet())
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        private fun <T> restore(value: Any?, default: T): T {
            value ?: return default
            return when (default) {
                is Boolean -> (value == "1" || (value as? Number)?.toInt() == 1) as T
                is Int -> ((value as? String)?.toIntOrNull() ?: (value as? Number)?.toInt() ?: default) as T
                else -> when (value) {
                    is String -> value as T
                    is Number -> value.toInt().toString() as T
                    else -> default
                }
            }
        }
    }
}
