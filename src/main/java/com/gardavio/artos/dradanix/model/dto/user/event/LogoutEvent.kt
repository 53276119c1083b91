/*
 * Event payload with a userId and a logout time kept as a string.
 */
package com.gardavio.artos.dradanix.model.dto.user.event

import com.google.gson.annotations.SerializedName

/**
 * The JSON key date maps to logoutTime, which Gson reads as a plain string.
 */
data class LogoutEvent (
        @SerializedName("userId")
        var userId: String,
        @SerializedName("date")
        var logoutTime: String
)
