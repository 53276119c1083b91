/*
 * Carries one KML placemark: nullable name, description and sidc, with non-null coordinates.
 */
package com.gardavio.artos.milchat.model.map.layer.port

data class KMLPlacemarkDto(
    val name: String?,
    val description: String?,
    val sidc: String?,
    val latitude: Double,
    val longitude: Double
)
