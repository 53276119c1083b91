package com.gardavio.artos.dradanix.model.device

import com.google.gson.annotations.SerializedName

/**
 * Body of the device update request.
 */
data class DeviceInfoDTO(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("deviceName") var deviceName: String? = null,
    @SerializedName("appVersion") var appVersion: String? = null
)
