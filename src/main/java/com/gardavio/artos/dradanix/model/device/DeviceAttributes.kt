package com.gardavio.artos.dradanix.model.device

import com.google.gson.annotations.SerializedName

/**
 * What the app tells the server about this install when it creates its device.
 */
data class DeviceAttributes(
    @SerializedName("clientName") var clientName: String = "",
    @SerializedName("clientVersion") var clientVersion: String? = null,
    @SerializedName("osVersion") var osVersion: String = "",
    @SerializedName("ipAddress") var ipAddress: String? = null,
    @SerializedName("language") var language: String = "",
    @SerializedName("allowSync") var allowSync: Boolean = true,
    @SerializedName("expires") var expires: Long = 0,
    @SerializedName("publicLocation") var publicLocation: Boolean = false,
    @SerializedName("availableOnScouts") var availableOnScouts: Boolean = false,
    @SerializedName("secureDeviceId") var secureDeviceId: String? = null,
    @SerializedName("availableOnAlienAlert") var availableOnAlienAlert: Boolean = false
)
