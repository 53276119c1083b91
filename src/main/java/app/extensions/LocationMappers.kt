/*
 * Converts between the app's location types by copying latitude and longitude field for field.
 */
package app.extensions

import app.geo.GeolocationPoint
import app.geo.grid.GeoPoint2
import com.gardavio.artos.milchat.model.chat.message.LocationDto

fun GeolocationPoint.toLatLng(): GeoPoint2 {
    return GeoPoint2(latitude, longitude)
}

fun LocationDto.toLatLng(): GeoPoint2 {
    return GeoPoint2(latitude, longitude)
}

fun GeoPoint2.toLocationModel(): GeolocationPoint {
    return GeolocationPoint(
        latitude = this.latitude,
        longitude = this.longitude
    )
}

/**
 * A null point becomes a DTO at latitude 0.0, longitude 0.0.
 */
fun GeoPoint2?.toLocationDto(): LocationDto {
    return LocationDto(
        latitude = this?.latitude ?: 0.0,
        longitude = this?.longitude ?: 0.0
    )
}
