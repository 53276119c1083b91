/*
 * Creates degrees-minutes-seconds formatters; creation cannot fail, so the result is never null.
 */
package coordinate.format

class DegreesFactory : CoordinateFactory {
    override fun create(lat: Double, lon: Double): CoordinateFormatter = DegreesCoordinate(lat, lon)
}
