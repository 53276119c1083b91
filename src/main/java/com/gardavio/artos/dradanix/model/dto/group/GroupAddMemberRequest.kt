package com.gardavio.artos.dradanix.model.dto.group

import c4.c_2

/**
 * All listed members go to this one groupId; duplicates in the collection are not removed here.
 */
data class GroupAddMemberRequest(
        @c_2("members")
        val members: Collection<String>,

        @c_2("groupId")
        val groupId: Long
)
