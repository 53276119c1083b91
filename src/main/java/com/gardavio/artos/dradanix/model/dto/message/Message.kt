/*
 * One Gson-mapped message entry, as held in MessageList's messages; content and silent have no
 * defaults, while messageId stays null unless set.
 */
package com.gardavio.artos.dradanix.model.dto.message

import com.google.gson.annotations.SerializedName

data class Message(
    @SerializedName("type") var type: Int = 0,
    @SerializedName("destinationDeviceId") var destinationDeviceId: Int = 0,
    @SerializedName("destinationRegistrationId") val destinationRegistrationId: Int = 0,
    @SerializedName("content") val content: String,
    @SerializedName("silent")  val silent: Boolean,
    @SerializedName("messageId") var messageId: String? = null
    )
