package com.gardavio.artos.milchat.model.chat.message.content

import c4.c_2
import com.gardavio.artos.milchat.model.chat.message.LocationDto

data class GeolocationBroadcastContentMessage(
    @field:c_2("senderId")
    val senderId: String,
    @field:c_2("broadcastingTime")
    val broadcastingEndTimestamp: Long,
    @field:c_2("comment")
    val comment: String?,
    @field:c_2("location")
    val lastLocation: LocationDto?
)
