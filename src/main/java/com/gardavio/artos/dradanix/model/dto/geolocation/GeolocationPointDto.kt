package com.gardavio.artos.dradanix.model.dto.geolocation

import c4.c_2

/**
 * Only comment is nullable and mutable; coordinates and scale are fixed.
 */
data class GeolocationPointDto(
    @c_2("latitude")
    val latitude: Double,
    @c_2("longitude")
    val longitude: Double,
    @c_2("scale")
    val scale: Double,
    @c_2("comment")
    var comment: String?
)
