/*
 * Private form of the resend request: it adds a mutable syncMessage flag, false by default, and
 * passes the rest to ResendMessageRequest.
 */
package com.gardavio.artos.dradanix.model.dto.message.event.resend

import com.google.gson.annotations.SerializedName

class ResendPrivateMessageRequest(
    userId: String = "",
    @SerializedName("syncMessage")
    var syncMessage: Boolean = false,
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
