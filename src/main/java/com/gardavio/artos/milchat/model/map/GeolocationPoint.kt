/*
 * Stores a latitude, longitude and scale that can be built from a GeolocationPointDto and read
 * back as a Google Maps LatLng.
 */
package com.gardavio.artos.milchat.model.map

import com.google.android.gms.maps.model.LatLng
import com.gardavio.artos.dradanix.model.dto.geolocation.GeolocationPointDto

open class GeolocationPoint(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var scale: Double = 0.0
) {
    /**
     * Only the position is copied from the DTO, so scale stays 0.0.
     */
    constructor(geolocationPointDto: GeolocationPointDto) : this() {
        this.latitude = geolocationPointDto.latitude
        this.longitude = geolocationPointDto.longitude
    }

    /**
     * A new LatLng is built on each read from the current fields.
     */
    val latLng : LatLng
        get() {
            return LatLng(latitude, longitude)
        }

}
