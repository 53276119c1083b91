/*
 * Pairs a user's id with the key responses for each of that user's devices.
 */
package com.gardavio.artos.dradanix.model.dto.keys

import com.google.gson.annotations.SerializedName

data class PreKeyUserResponse(
    @SerializedName("userId") val userId : String? = null,
    @SerializedName("devices") val devices : List<PreKeyDeviceResponse>? = null
)
