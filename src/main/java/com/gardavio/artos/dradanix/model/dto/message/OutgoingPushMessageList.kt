/*
 * Groups OutgoingPushMessage entries for one destination with a timestamp and a message id.
 */
package com.gardavio.artos.dradanix.model.dto.message

import com.google.gson.annotations.SerializedName

/**
 * Built with no arguments, it has a null destination, a zero timestamp and an empty message list.
 */
data class OutgoingPushMessageList(
        @SerializedName("destination")
        val destination: String? = null,

        @SerializedName("timestamp")
        val timestamp: Long = 0,

        @SerializedName("messages")
        val messages: List<OutgoingPushMessage> = emptyList(),

        @SerializedName("messageId")
        var messageId: String? = null
)
