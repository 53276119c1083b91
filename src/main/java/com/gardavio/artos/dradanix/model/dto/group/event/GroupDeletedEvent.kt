/*
 * Event mapped by Gson that names a group and the user given as byId. The uid defaults to empty
 * and is the only field that can be reassigned.
 */
package com.gardavio.artos.dradanix.model.dto.group.event

import com.google.gson.annotations.SerializedName

data class GroupDeletedEvent(
        @SerializedName("byId")
        val byId: String,

        @SerializedName("groupId")
        val groupId: Long,

        @SerializedName("uid")
        var uid: String = ""
)
