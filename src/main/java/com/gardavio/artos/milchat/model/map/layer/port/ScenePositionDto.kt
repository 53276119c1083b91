/*
 * Reads the short JSON keys lat, lon and alt into fully named coordinate properties.
 */
package com.gardavio.artos.milchat.model.map.layer.port

import com.google.gson.annotations.SerializedName

data class ScenePositionDto(
    @SerializedName("lat") val latitude: Double,
    @SerializedName("lon") val longitude: Double,
    @SerializedName("alt") val altitude: Double)
