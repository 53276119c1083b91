/*
 * Turns a map library GeoPoint into a GeolocationPoint with the same latitude and longitude.
 */
package app.extensions

import app.geo.GeolocationPoint
import org.oscim.core.GeoPoint

fun GeoPoint.toLocationModel(): GeolocationPoint = GeolocationPoint(latitude, longitude)
