package com.gardavio.artos.dradanix.model.dto.user

import c4.c_2

/**
 * groupId is a Long, while the user id is a String.
 */
data class UserTypingStatus (
        @c_2("userId")
        var usernameId: String,
        @c_2("typing")
        var isTyping: Boolean,
        @c_2("groupId")
        var groupId: Long
)
