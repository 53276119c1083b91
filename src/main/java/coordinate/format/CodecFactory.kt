/*
 * Encodes a position with GeoCodeCodec and the factory's password, reusing one codec instance, and
 * wraps the encoded string for display.
 */
package coordinate.format

import app.coordinate.GeoCodeCodec

class CodecFactory(private val password: String) : CoordinateFactory {
    private val encoder = GeoCodeCodec()

    override fun create(lat: Double, lon: Double): CoordinateFormatter {
        val encoded = encoder.encode(lat, lon, password)
        return CodecCoordinate(encoded)
    }
}
