package com.gardavio.artos.dradanix.model.dto.group.event

import com.google.gson.annotations.SerializedName

/**
 * Data transfer object for name changed within a group.
 */
data class GroupNameChangedEvent(
    @SerializedName("userId") val userId: String,
    @SerializedName("groupId") val groupId: Long,
    @SerializedName("name") val name: String,
    @SerializedName("uid") var uid: String = ""
)
