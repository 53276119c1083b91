package com.gardavio.artos.dradanix.model.dto.group

import c4.c_2

/**
 * Every field has a default. A null members value is distinct from an empty collection.
 */
data class DradaNixChatGroupResponse(
    @c_2("groupId")
    var groupId: Long = 0,
    @c_2("name")
    var name: String = "",
    @c_2("description")
    var description: String = "",
    @c_2("updateDateTime")
    var updateDateTime: Long = 0,
    @c_2("members")
    var members: Collection<GroupMemberDTO>? = null
)
