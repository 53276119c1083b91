package app.geo.grid

/**
 * Represents a point in geographic coordinates (latitude/longitude).
 * 
 * @property latitude Latitude
 * @property longitude Longitude
 * @property altitude Altitude (default: 0.0)
 */
data class GeoPoint2(val latitude: Double, val longitude: Double, val altitude: Double = 0.0)
