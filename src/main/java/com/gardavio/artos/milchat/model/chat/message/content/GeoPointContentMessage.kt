package com.gardavio.artos.milchat.model.chat.message.content

import c4.c_2

/**
 * The coordinates and scale stay fixed; only the comment may be null or reassigned.
 */
data class GeoPointContentMessage(
    @field:c_2("latitude")
    val latitude: Double,
    @field:c_2("longitude")
    val longitude: Double,
    @field:c_2("scale")
    val scale: Double,
    @field:c_2("comment")
    var comment: String?
)
