/*
 * Wraps an access-ordered LinkedHashMap, so get and put move a key last and entries lists least
 * recently used first.
 */
package util.cache

class LruCache2<K : Any, V : Any>(initialCapacity: Int = 16, loadFactor: Float = 0.75F) {
    private val map = LinkedHashMap<K, V>(initialCapacity, loadFactor, true)


    fun get(key: K) = map[key]

    fun entries() = map.entries

    fun isEmpty() = map.isEmpty()

    fun put(key: K, value: V) = map.put(key, value)

    fun remove(key: K) = map.remove(key)
}
