package com.gardavio.artos.dradanix.model.dto.message

import c4.c_2

/*
    The model of start geolocation broadcast
 */
data class StartGeolocationBroadcastDTO(
    @c_2("senderId")
    val senderId: String,
    @c_2("broadcastingTime")
    val broadcastingTime: Long,
    @c_2("comment")
    val comment: String?
)
