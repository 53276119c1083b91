package com.gardavio.artos.dradanix.model.device

import com.google.gson.annotations.SerializedName

/**
 * One device of the signed-in user, as the server lists it.
 */
open class DeviceDTO(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("deviceName") var deviceName: String? = null,
    @SerializedName("ipAddress") var ipAddress: String? = null,
    @SerializedName("appVersion") var appVersion: String? = null,
    @SerializedName("lastSync") var lastSync: Long? = null
)
