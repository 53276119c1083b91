/*
 * Gson-mapped batch of Message entries with destination, relay and timestamp; every field has a
 * default, so messages may be null rather than empty.
 */
package com.gardavio.artos.dradanix.model.dto.message

import com.google.gson.annotations.SerializedName

data class MessageList (@SerializedName("destination") val destination: String? = null,
                        @SerializedName("relay") val relay : String? = null,
                        @SerializedName("timestamp") val timestamp : Long = 0,
                        @SerializedName("messages") val messages: List<Message>? = null
)
