/*
 * Event mapped by Gson that names a user, group, message, device and uid. Only groupId has to be
 * given; the other fields default to empty strings or 0L.
 */
package com.gardavio.artos.dradanix.model.dto.group.event

import com.google.gson.annotations.SerializedName

data class EncryptGroupMessageEvent(
        @SerializedName("userId")
        var userId: String = "",

        @SerializedName("groupId")
        val groupId: Long,

        @SerializedName("messageId")
        var messageId: String = "",

        @SerializedName("deviceId")
        var deviceId: Long = 0L,

        @SerializedName("uid")
        var uid: String = ""
)
