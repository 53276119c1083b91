/*
 * Adds a setter to ReadOnlyProperty, which gives the full contract that ObservableProperty
 * implements.
 */
package util.property

import kotlin.reflect.KProperty

interface ReadWriteProperty<T, V> : ReadOnlyProperty<T, V> {

    fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
