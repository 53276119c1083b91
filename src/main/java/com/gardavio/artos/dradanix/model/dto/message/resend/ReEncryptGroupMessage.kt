package com.gardavio.artos.dradanix.model.dto.message.resend

import c4.c_2

/**
 * groupId has no default, so callers must always pass it explicitly.
 */
class ReEncryptGroupMessage(
    userId: String = "",
    @c_2("groupId")
    val groupId: Long,
    messageId: String = "",
    deviceId: Long = 0
) : RequestToResendMessage(
    userId,
    messageId,
    deviceId
)
