package com.gardavio.artos.dradanix.model.dto.group.event

import c4.c_2

/**
 * Only groupId is required; uid defaults to empty and stays reassignable after construction.
 */
data class GroupCreateEvent(
        @c_2("groupId")
        val groupId: Long,

        @c_2("uid")
        var uid: String = ""
)
