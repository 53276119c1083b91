/*
 * Event mapped by Gson that holds a user id and a group id. Only uid has a default, and only uid
 * can be reassigned.
 */
package com.gardavio.artos.dradanix.model.dto.group.event

import com.google.gson.annotations.SerializedName

data class GroupAvatarChangedEvent(
        @SerializedName("userId")
        val userId: String,

        @SerializedName("groupId")
        val groupId: Long,

        @SerializedName("uid")
        var uid: String = ""
)
