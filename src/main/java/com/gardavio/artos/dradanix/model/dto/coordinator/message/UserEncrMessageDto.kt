/*
 * Maps one user id to that user's per-device encrypted messages.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.message

import com.google.gson.annotations.SerializedName

/**
 * userId has no default, so code must always pass it.
 */
data class UserEncrMessageDto(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("device_messages")
    var deviceEncryptedMessages: List<DeviceEncrMessageDto> = listOf()


)
