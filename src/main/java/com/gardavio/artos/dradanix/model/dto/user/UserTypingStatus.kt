/*
 * Reports whether a user is typing in a group, serialized by Gson.
 */
package com.gardavio.artos.dradanix.model.dto.user

import com.google.gson.annotations.SerializedName

/**
 * The JSON key userId maps to usernameId and typing maps to isTyping; groupId is a Long.
 */
data class UserTypingStatus (
        @SerializedName("userId")
        var usernameId: String,
        @SerializedName("typing")
        var isTyping: Boolean,
        @SerializedName("groupId")
        var groupId: Long
)
