/*
 * Creates a formatter for a latitude and longitude, or null when conversion fails.
 */
package coordinate.format

interface CoordinateFactory {
    fun create(lat: Double, lon: Double): CoordinateFormatter?
}
