/*
 * Holds the one parameter key, type, used by Analytics.logEventWithValue.
 */
package app.analytics2

enum class ValueTypeKey(private val label: String) {
    TYPE("type");

    val value: String
        get() {
            return label
        }
}
