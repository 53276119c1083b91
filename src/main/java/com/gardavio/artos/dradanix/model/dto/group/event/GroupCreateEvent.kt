/*
 * Event mapped by Gson that holds a group id and a uid, which can be reassigned and defaults to
 * empty.
 */
package com.gardavio.artos.dradanix.model.dto.group.event

import com.google.gson.annotations.SerializedName

data class GroupCreateEvent(
        @SerializedName("groupId")
        val groupId: Long,

        @SerializedName("uid")
        var uid: String = ""
)
