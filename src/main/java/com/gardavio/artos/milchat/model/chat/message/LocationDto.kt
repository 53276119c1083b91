/*
 * Holds latitude, longitude and altitude, each defaulting to 0.0 and serialized under the same
 * JSON names.
 */
package com.gardavio.artos.milchat.model.chat.message

import com.google.gson.annotations.SerializedName

data class LocationDto(
    @SerializedName("latitude")
    val latitude: Double = 0.0,
    @SerializedName("longitude")
    val longitude: Double = 0.0,
    @SerializedName("altitude")
    val altitude: Double = 0.0
) {
    /**
     * Copies the three coordinates from a GeoPoint.
     */
    constructor(point: CoveredMessage.GeoPoint) : this(point.latitude, point.longitude, point.altitude)
}
