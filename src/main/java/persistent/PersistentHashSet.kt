package persistent

import java.io.Serializable

/**
 * Set view over a GeolocationPointHolder whose keys are the elements; mutations go through the
 * holder, so checkIsMutable governs whether they are allowed.
 */
internal class PersistentHashSet<E>(
    private val backing: GeolocationPointHolder<E, *>
) : AbstractMutableSet<E>(), Set<E>, Serializable {

    companion object {
        // Shared instance returned by build() when the set has no elements.
        private val EMPTY = PersistentHashSet(GeolocationPointHolder.empty<Nothing, Nothing>())
    }

    /**
     * Values are Unit because only the keys of the holder are used.
     */
    constructor() : this(GeolocationPointHolder<E, Unit>())


    override fun add(element: E): Boolean {
        // Reports true whenever addKey returns zero or more.
        return backing.addKey(element) >= 0
    }


    /**
     * Adds all of the specified elements to this builder.
     *
     * @return `true` if any of the specified elements were added to the collection, `false`
     * if the collection was not modified.
     */
    override fun addAll(elements: Collection<E>): Boolean {
        // Checked first because super.addAll calls add per element, so an empty collection would
        // otherwise skip the check entirely.
        backing.checkIsMutable()
        return super.addAll(elements)
    }

    override val size: Int
        get() = backing.size

    /**
     * Removes all elements from this builder.
     */
    override fun clear() {
        backing.clear()
    }

    /**
     * Checks if the specified [element] is contained in this set.
     */
    override operator fun contains(element: E): Boolean = backing.containsKey(element)
    /**
     * Marks the backing map as built and returns this set, or a shared empty set
     * when there are no elements.
     */
    fun build(): Set<E> {
        // The holder is built before the size test; an empty builder still gets built but the
        // caller receives EMPTY instead of it.
        backing.build()
        return if (size > 0) this else EMPTY
    }

    /**
     * Returns `true` if this set is empty.
     */
    override fun isEmpty(): Boolean = backing.isEmpty()


    /**
     * Returns an iterator over the elements of this set.
     */
    override fun iterator(): MutableIterator<E> = backing.keysIterator()


    /**
     * Removes a single instance of the specified element from this builder if it's present.
     *
     * @return `true` if the element has been successfully removed, `false` if it wasn't present in the builder.
     */
    override fun remove(element: E): Boolean {
        return backing.removeKey(element)
    }

    /**
     * Removes all of this builder's elements that are also contained in the specified [elements] collection.
     *
     * @return `true` if any elements were removed from the collection, `false`
     * if the collection was not modified.
     */
    override fun removeAll(elements: Collection<E>): Boolean {
        // Checked up front for the same reason as addAll: super only reaches remove when there is
        // something to iterate.
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    /**
     * Retains only the elements in this builder that are contained in the specified [elements] collection.
     *
     * @return `true` if any elements were removed from the collection, `false`
     * if the collection was not modified.
     */
    override fun retainAll(elements: Collection<E>): Boolean {
        // Checked before super.retainAll, which only reaches the holder if an element has to be
        // removed.
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

}
