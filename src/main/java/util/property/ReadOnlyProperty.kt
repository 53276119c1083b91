/*
 * Read side of a delegate: it returns the value of a property for a given owner.
 */
package util.property

import kotlin.reflect.KProperty

interface ReadOnlyProperty<T, V> {

    fun getValue(thisRef: T, property: KProperty<*>): V
}
