package com.gardavio.artos.dradanix.model.media

import com.google.gson.annotations.SerializedName

/**
 * A media key encrypted for one device of the receiver.
 */
data class DeviceKeyPair(
    @SerializedName("deviceId") val deviceId: Int,
    @SerializedName("content") val content: String?,
    @SerializedName("type") val type: Int
)
