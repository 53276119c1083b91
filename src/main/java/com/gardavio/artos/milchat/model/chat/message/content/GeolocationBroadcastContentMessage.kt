/*
 * A Gson-mapped payload for a location broadcast that holds the sender id, a broadcasting
 * timestamp, an optional comment and the last location, which may be null.
 */
package com.gardavio.artos.milchat.model.chat.message.content

import com.google.gson.annotations.SerializedName
import com.gardavio.artos.milchat.model.chat.message.LocationDto

/**
 * The JSON key "broadcastingTime" is read into broadcastingEndTimestamp, and "location" into
 * lastLocation, so match JSON by the annotations and not by the property names.
 */
data class GeolocationBroadcastContentMessage(
    @field:SerializedName("senderId")
    val senderId: String,
    @field:SerializedName("broadcastingTime")
    val broadcastingEndTimestamp: Long,
    @field:SerializedName("comment")
    val comment: String?,
    @field:SerializedName("location")
    val lastLocation: LocationDto?
)
