/*
 * Object pool contract: acquire may yield null, and release reports whether the instance was kept.
 */
package app.pool

interface Pool<T> {

    fun acquire(): T?

    fun release(instance: T): Boolean
}
