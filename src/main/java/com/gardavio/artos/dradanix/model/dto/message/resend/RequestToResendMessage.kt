/*
 * Base for the re-encrypt requests, with mutable userId, messageId and deviceId that default to
 * empty strings and 0.
 */
package com.gardavio.artos.dradanix.model.dto.message.resend

import com.google.gson.annotations.SerializedName

abstract class RequestToResendMessage(
    @SerializedName("userId")
    var userId: String = "",
    @SerializedName("messageId")
    var messageId: String = "",
    @SerializedName("deviceId")
    var deviceId: Long = 0
)
