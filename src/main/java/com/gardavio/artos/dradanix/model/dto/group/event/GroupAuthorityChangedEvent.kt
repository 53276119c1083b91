package com.gardavio.artos.dradanix.model.dto.group.event

import c4.c_2

/**
 * Every field has a default, so this builds with no arguments; only uid can change afterwards.
 */
data class GroupAuthorityChangedEvent(
        @c_2("memberId")
        val memberId: String = "",

        @c_2("groupId")
        val groupId: Long = 0,

        @c_2("byId")
        val byId: String = "",

        @c_2("authority")
        val authority: Int = 0,

        @c_2("uid")
        var uid: String = ""
)
