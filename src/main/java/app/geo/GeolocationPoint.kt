/*
 * Holds a latitude, longitude and mutable altitude, each defaulting to zero.
 */
package app.geo

data class GeolocationPoint(val latitude: Double = 0.0,
                            val longitude: Double = 0.0,
                            var altitude: Double = 0.0)
