package com.gardavio.artos.dradanix.model.dto.group

import c4.c_2

/**
 * All three fields are required and mutable; authority is a plain Int with no range check here.
 */
data class GroupMemberDTO(
        @c_2("userId")
        var userId: String,

        @c_2("authority")
        var authority: Int,

        @c_2("username")
        var username: String
)
