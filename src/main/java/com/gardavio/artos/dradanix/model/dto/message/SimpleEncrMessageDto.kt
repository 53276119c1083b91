package com.gardavio.artos.dradanix.model.dto.message

import c4.c_2

/*
 * INFO: Dto of a simple encrypted message with its sender and device
 */
data class SimpleEncrMessageDto(
    @c_2("sender")
    val senderId: String,
    @c_2("deviceId")
    val deviceId: Long,
    @c_2("message")
    val message: String
)
