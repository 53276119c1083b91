/*
 * Group member entry mapped by Gson that pairs a user id and username with an integer authority.
 * All three fields can be reassigned.
 */
package com.gardavio.artos.dradanix.model.dto.group

import com.google.gson.annotations.SerializedName

data class GroupMemberDTO(
        @SerializedName("userId")
        var userId: String,

        @SerializedName("authority")
        var authority: Int,

        @SerializedName("username")
        var username: String
)
