/*
 * Map point with latitude, longitude and scale as doubles and an optional comment, serialized by
 * Gson.
 */
package com.gardavio.artos.dradanix.model.dto.geolocation

import com.google.gson.annotations.SerializedName

/**
 * Only comment is mutable and nullable.
 */
data class GeolocationPointDto(
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("scale")
    val scale: Double,
    @SerializedName("comment")
    var comment: String?
)
