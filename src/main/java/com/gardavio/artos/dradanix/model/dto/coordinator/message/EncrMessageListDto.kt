/*
 * Outer level of the encrypted-message nesting: the sender device id, then per-user entries that
 * each hold per-device messages.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.message

import com.google.gson.annotations.SerializedName

data class EncrMessageListDto(
    @SerializedName("sender_device_id")
    val deviceId: Long = -1,
    @SerializedName("user_messages")
    var userEncryptedMessages: List<UserEncrMessageDto> = emptyList()
)
