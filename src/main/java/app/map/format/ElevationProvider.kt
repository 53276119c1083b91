/*
 * Supplies ground elevation at a latitude/longitude to the track calculations.
 */
package app.map.format

interface ElevationProvider {
    fun elevationAt(lat: Double, lon: Double): Double
}
