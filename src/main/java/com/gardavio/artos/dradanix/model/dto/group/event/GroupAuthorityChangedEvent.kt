/*
 * Event mapped by Gson that ties a member, a group, an acting byId and a new authority value.
 * Every field has a default, so it can be built with no arguments.
 */
package com.gardavio.artos.dradanix.model.dto.group.event

import com.google.gson.annotations.SerializedName

data class GroupAuthorityChangedEvent(
        @SerializedName("memberId")
        val memberId: String = "",

        @SerializedName("groupId")
        val groupId: Long = 0,

        @SerializedName("byId")
        val byId: String = "",

        @SerializedName("authority")
        val authority: Int = 0,

        @SerializedName("uid")
        var uid: String = ""
)
