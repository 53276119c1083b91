/*
 * Stores latitude and longitude as Angle values, converting decimal degrees through Angle when
 * given.
 */
package app.geo2

open class GeoPoint2 {
    constructor(lat: Angle, lon: Angle) {
        this.lat = lat
        this.lon = lon
    }

    constructor(lat: Double, lon: Double) : this(Angle(lat), Angle(lon))

    val lat: Angle
    val lon: Angle
}
