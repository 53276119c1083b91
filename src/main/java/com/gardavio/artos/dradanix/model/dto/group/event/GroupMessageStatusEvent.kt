/*
 * Carries the status of one group message between author and receiver, mapped to JSON by Gson.
 */
package com.gardavio.artos.dradanix.model.dto.group.event

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, with groupId starting at -1.
 */
data class GroupMessageStatusEvent(
    @SerializedName("author") var author: String = "",
    @SerializedName("messageId") var messageId: String = "",
    @SerializedName("groupId") var groupId: Long = -1,
    @SerializedName("receiver") var receiver: String = "",
    @SerializedName("uid") var uid: String = ""
)
