package com.gardavio.artos.dradanix.model.dto.message.event.resend

import c4.c_2

/**
 * syncMessage defaults to false and, like uid, can change after construction.
 */
class ResendPrivateMessageRequest(
    userId: String = "",
    @c_2("syncMessage")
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
