/*
 * Factory that returns a fresh ObservableDelegate typed as this package's ReadWriteProperty.
 */
package util.property

object ObservableDelegates {

    fun <T> createDelegate(): ReadWriteProperty<Any?, T> = ObservableDelegate<T>()
}
