/*
 * Gson event for one message to a user's device; every field has a default, so Kotlin also
 * generates a no-argument constructor.
 */
package com.gardavio.artos.dradanix.model.dto.message

import com.google.gson.annotations.SerializedName

data class EncryptMessageEvent (
    @SerializedName("userId")
    var userId: String = "",
    @SerializedName("syncMessage")
    var syncMessage: Boolean = false,
    @SerializedName("messageId")
    var messageId: String = "",
    @SerializedName("deviceId")
    var deviceId: Long = 0,
    @SerializedName("uid")
    var uid: String = ""
)
