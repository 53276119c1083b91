package com.gardavio.artos.dradanix.model.dto.message

import com.google.gson.annotations.SerializedName

/*
 * INFO: Dto of a simple encrypted message with its sender and device
 */
data class SimpleEncrMessageDto(
    @SerializedName("sender")
    val senderId: String,
    @SerializedName("deviceId")
    val deviceId: Long,
    @SerializedName("message")
    val message: String
)
