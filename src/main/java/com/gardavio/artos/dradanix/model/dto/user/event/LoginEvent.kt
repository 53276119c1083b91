/*
 * Event payload holding one userId string for Gson mapping.
 */
package com.gardavio.artos.dradanix.model.dto.user.event

import com.google.gson.annotations.SerializedName

data class LoginEvent (
        @SerializedName("userId")
        var userId: String
)
