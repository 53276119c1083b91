package com.gardavio.artos.dradanix.model.dto.message.resend

import c4.c_2

/**
 * Every field is mutable and has a default, so subclasses may fill them later.
 */
abstract class RequestToResendMessage(
    @c_2("userId")
    var userId: String = "",
    @c_2("messageId")
    var messageId: String = "",
    @c_2("deviceId")
    var deviceId: Long = 0
)
