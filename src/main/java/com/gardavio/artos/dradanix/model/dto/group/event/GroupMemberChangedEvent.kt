package com.gardavio.artos.dradanix.model.dto.group.event

import com.google.gson.annotations.SerializedName

/**
 * Data transfer object for a member change within a group.
 */
class GroupMemberChangedEvent(
    @SerializedName("memberId") val memberId: String,
    @SerializedName("groupId") val groupId: Long,
    @SerializedName("byId") val byId: String,
    @SerializedName("username") val username: String = "",
    @SerializedName("uid") var uid: String = ""
)
