package com.gardavio.artos.dradanix.model.dto.group.event

import c4.c_2

/**
 * byId and groupId are fixed once built; uid alone is mutable and defaults to empty.
 */
data class GroupDeletedEvent(
        @c_2("byId")
        val byId: String,

        @c_2("groupId")
        val groupId: Long,

        @c_2("uid")
        var uid: String = ""
)
