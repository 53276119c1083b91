/*
 * Gson payload pairing a user id with a numeric device id.
 */
package com.gardavio.artos.dradanix.model.dto.keys

import com.google.gson.annotations.SerializedName

data class RefreshKeyEvent(
    @SerializedName("userId")
    var userId: String,
    @SerializedName("deviceId")
    var deviceId: Long
)
