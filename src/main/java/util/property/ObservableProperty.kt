/*
 * Base delegate that stores a value and lets subclasses veto writes or react to them. setValue
 * first asks beforeChange, and if that returns false it skips the write. Otherwise it stores the
 * new value and then calls afterChange with the old and new values.
 */
package util.property

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(private var value: V) : ReadWriteProperty<Any?, V> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value

        if (!beforeChange(property, oldValue, value))
            return

        this.value = value

        afterChange(property, oldValue, value)
    }

    protected open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V) = true

    protected abstract fun afterChange(property: KProperty<*>, oldValue: V, newValue: V)

    override fun toString() = "ObservableProperty(value=$value)"
}
