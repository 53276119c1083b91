package com.gardavio.artos.dradanix.model.dto.group.event

import com.google.gson.annotations.SerializedName

/**
 * Data transfer object for description changed within a group.
 *
 */
data class GroupDescriptionChangedEvent(
    @SerializedName("userId") val userId: String,
    @SerializedName("groupId") val groupId: Long,
    @SerializedName("description") val description: String,
    @SerializedName("uid") var uid: String = ""
)
