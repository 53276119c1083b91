/*
 * Gson-mapped record of a login from a device, which can be built straight from a device DTO.
 */
package com.gardavio.artos.milchat.model.notification

import com.google.gson.annotations.SerializedName
import com.gardavio.artos.dradanix.model.device.DeviceDTO

data class LoginNotification(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("device") val device: String? = null,
    @SerializedName("ip") val ip: String? = null,
    @SerializedName("appVersion") val appVersion: String? = null
) {

    /**
     * A null dto gives a notification whose fields are all null.
     */
    constructor(dto: DeviceDTO?) : this(dto?.id, dto?.deviceName, dto?.ipAddress, dto?.appVersion)

    /**
     * Leaves id out of the text, so two logins that differ only by id print the same.
     */
    override fun toString(): String =
        "LoginNotification(device=$device, ip=$ip, appVersion=$appVersion)"
}
