/*
 * Group form of the resend request: it adds a required groupId and passes every other argument,
 * with the same defaults, to ResendMessageRequest.
 */
package com.gardavio.artos.dradanix.model.dto.message.event.resend

import com.google.gson.annotations.SerializedName

class ResendGroupMessageRequest(
    userId: String = "",
    @SerializedName("groupId")
    val groupId: Long,
    messageId: String = "",
    deviceId: Long = 0,
    registrationDeviceId: Long? = null,
    uid: String = ""
) : ResendMessageRequest(
    userId,
    messageId,
    deviceId,
    registrationDeviceId,
    uid
)
