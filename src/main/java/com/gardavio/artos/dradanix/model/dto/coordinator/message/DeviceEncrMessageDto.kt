/*
 * Carries one encrypted message for a single device; Gson maps each property to the snake_case key
 * in its annotation.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.message

import com.google.gson.annotations.SerializedName

/**
 * An unset deviceId stays at -1.
 */
data class DeviceEncrMessageDto(
    @SerializedName("device_id")
    var deviceId: Long = -1,
    @SerializedName("message")
    var encrMessage: String = "",
    @SerializedName("message_type")
    var messageType: Int = 0,
    @SerializedName("compressed")
    val isCompressed: Boolean = false,
    @SerializedName("message_legacy")
    val messageLegacy: Boolean = false
)
