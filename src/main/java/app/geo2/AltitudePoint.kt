/*
 * Extends a latitude/longitude point with an altitude, taking coordinates either as Angle values
 * or as decimal degrees.
 */
package app.geo2

class AltitudePoint :
        GeoPoint2 {
    val altitude: Double

    constructor(lat: Angle, lon: Angle, altitude: Double) : super(lat, lon) {
        this.altitude = altitude
    }

    constructor(lat: Double, lon: Double, altitude: Double) : super(lat, lon) {
        this.altitude = altitude
    }
}
