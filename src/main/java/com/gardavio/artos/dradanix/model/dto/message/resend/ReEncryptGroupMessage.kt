/*
 * Group re-encrypt request: it requires groupId and hands userId, messageId and deviceId, with
 * their defaults, to RequestToResendMessage.
 */
package com.gardavio.artos.dradanix.model.dto.message.resend

import com.google.gson.annotations.SerializedName

class ReEncryptGroupMessage(
    userId: String = "",
    @SerializedName("groupId")
    val groupId: Long,
    messageId: String = "",
    deviceId: Long = 0
) : RequestToResendMessage(
    userId,
    messageId,
    deviceId
)
