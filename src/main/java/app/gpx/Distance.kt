/*
 * Holds a length in meters and precomputes kilometer and mile text rounded to at most two
 * decimals. Equality, hashing and text output use only the meter value.
 */
package app.gpx

import java.text.DecimalFormat

class Distance(inputMeters: Double = 0.0) {
    private val formatter = DecimalFormat("#.##")

    // meters
    val meters = inputMeters
    // kilometers
    private val kilometers = meters / 1000
    private val kilometersText = "${formatter.format(kilometers)} km"
    // miles
    private val miles = meters / 1609
    private val milesText = "${formatter.format(miles)} mi"

    /**
     * Any non-Distance, including null, is unequal, so this stays consistent with hashCode on
     * meters.
     */
    override fun equals(other: Any?) = when (other) {
        is Distance -> meters == other.meters
        else -> false
    }

    override fun hashCode(): Int {
        return meters.hashCode()
    }

    override fun toString(): String {
        return meters.toString()
    }
}
