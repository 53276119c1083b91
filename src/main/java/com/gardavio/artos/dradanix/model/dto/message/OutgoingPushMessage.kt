/*
 * Gson serializes one per-device entry of an outgoing message under these keys.
 */
package com.gardavio.artos.dradanix.model.dto.message

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a no-argument constructor exists, and only messageId can change
 * after construction.
 */
data class OutgoingPushMessage(
        @SerializedName("type")
        val type: Int = 0,

        @SerializedName("destinationDeviceId")
        val destinationDeviceId: Int = 0,

        @SerializedName("destinationRegistrationId")
        val destinationRegistrationId: Int = 0,

        @SerializedName("content")
        val content: String? = null,

        @SerializedName("messageId")
        var messageId: String? = null
)
