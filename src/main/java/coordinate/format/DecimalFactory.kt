/*
 * Creates decimal-degree formatters; creation cannot fail, so the result is never null.
 */
package coordinate.format

class DecimalFactory : CoordinateFactory {
    override fun create(lat: Double, lon: Double): CoordinateFormatter = DecimalCoordinate(lat, lon)
}
