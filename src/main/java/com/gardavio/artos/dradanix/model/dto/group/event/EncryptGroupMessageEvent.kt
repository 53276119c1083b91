package com.gardavio.artos.dradanix.model.dto.group.event

import c4.c_2

/**
 * Only groupId is required; the other fields default to empty strings or a deviceId of 0.
 */
data class EncryptGroupMessageEvent(
        @c_2("userId")
        var userId: String = "",

        @c_2("groupId")
        val groupId: Long,

        @c_2("messageId")
        var messageId: String = "",

        @c_2("deviceId")
        var deviceId: Long = 0L,

        @c_2("uid")
        var uid: String = ""
)
