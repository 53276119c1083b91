/*
 * A Gson-mapped map point payload with latitude, longitude, a scale value and an optional comment
 * that can be reassigned after it is built.
 */
package com.gardavio.artos.milchat.model.chat.message.content

import com.google.gson.annotations.SerializedName

data class GeoPointContentMessage(
    @field:SerializedName("latitude")
    val latitude: Double,
    @field:SerializedName("longitude")
    val longitude: Double,
    @field:SerializedName("scale")
    val scale: Double,
    @field:SerializedName("comment")
    var comment: String?
)
