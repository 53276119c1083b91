package com.gardavio.artos.dradanix.model.dto.group.event

import c4.c_2

/**
 * userId and groupId are required; uid defaults to empty, and data-class equality includes it.
 */
data class GroupAvatarChangedEvent(
        @c_2("userId")
        val userId: String,

        @c_2("groupId")
        val groupId: Long,

        @c_2("uid")
        var uid: String = ""
)
