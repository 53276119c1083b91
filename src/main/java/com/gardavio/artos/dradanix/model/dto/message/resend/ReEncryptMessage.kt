/*
 * Re-encrypt request that adds a mutable syncMessage flag, false unless set, to the fields
 * inherited from RequestToResendMessage.
 */
package com.gardavio.artos.dradanix.model.dto.message.resend

import com.google.gson.annotations.SerializedName

class ReEncryptMessage(
    userId: String = "",
    @SerializedName("syncMessage")
    var syncMessage: Boolean = false,
    messageId: String = "",
    deviceId: Long = 0
) : RequestToResendMessage(
    userId,
    messageId,
    deviceId
)
