package com.gardavio.artos.dradanix.model.dto.message

import com.google.gson.annotations.SerializedName

/*
    The model of start geolocation broadcast
 */
data class StartGeolocationBroadcastDTO(
    @SerializedName("senderId")
    val senderId: String,
    @SerializedName("broadcastingTime")
    val broadcastingTime: Long,
    @SerializedName("comment")
    val comment: String?
)
