package com.gardavio.artos.dradanix.model.dto.message.event.resend

import c4.c_2

/**
 * Only uid can change after construction; registrationDeviceId is the one nullable field.
 */
abstract class ResendMessageRequest(
    @c_2("userId")
    val userId: String = "",
    @c_2("messageId")
    val messageId: String = "",
    @c_2("deviceId")
    val deviceId: Long = 0,
    @c_2("registrationDeviceId")
    val registrationDeviceId: Long? = null,
    @c_2("uid")
    var uid: String = ""
)
