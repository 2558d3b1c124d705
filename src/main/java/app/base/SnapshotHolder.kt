package app.base

/**
 * 保存初始快照以及可替换的当前值
 */
open class SnapshotHolder<T>(val initial: T) {
    open var current: T = initial

    fun setValue(value: T) {
        this.current = value
    }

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
}
