package com.gardavio.artos.dradanix.model.dto.message.resend

import c4.c_2

/**
 * syncMessage defaults to false and callers may change it after construction.
 */
class ReEncryptMessage(
    userId: String = "",
    @c_2("syncMessage")
    var syncMessage: Boolean = false,
    messageId: String = "",
    deviceId: Long = 0
) : RequestToResendMessage(
    userId,
    messageId,
    deviceId
)
