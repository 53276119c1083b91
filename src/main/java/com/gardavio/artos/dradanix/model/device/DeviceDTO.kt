package com.gardavio.artos.dradanix.model.device

import com.google.gson.annotations.SerializedName

/**
 * One of the account's devices as the server lists it.
 */
data class DeviceDTO(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("deviceName") val deviceName: String? = null,
    @SerializedName("ipAddress") val ipAddress: String? = null,
    @SerializedName("appVersion") val appVersion: String? = null
)
