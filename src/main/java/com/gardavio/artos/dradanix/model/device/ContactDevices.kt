package com.gardavio.artos.dradanix.model.device

import com.google.gson.annotations.SerializedName

/**
 * A user's id with the ids of that user's devices.
 */
class ContactDevices(
    @SerializedName("userId") var userId: String = "",
    devices: List<Long> = emptyList()
) {
    @SerializedName("devices")
    var devices: MutableList<Long> = devices.toMutableList()
}
