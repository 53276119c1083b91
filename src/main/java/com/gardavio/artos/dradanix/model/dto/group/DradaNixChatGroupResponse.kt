/*
 * Chat group as returned, with id, name, description, an update time held as a Long, and an
 * optional member list.
 */
package com.gardavio.artos.dradanix.model.dto.group

import com.google.gson.annotations.SerializedName

/**
 * Every property is mutable and defaulted, and members stays null unless set.
 */
data class DradaNixChatGroupResponse(
    @SerializedName("groupId")
    var groupId: Long = 0,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("description")
    var description: String = "",
    @SerializedName("updateDateTime")
    var updateDateTime: Long = 0,
    @SerializedName("members")
    var members: Collection<GroupMemberDTO>? = null
)
