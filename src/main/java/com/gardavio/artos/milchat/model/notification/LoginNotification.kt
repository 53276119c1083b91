package com.gardavio.artos.milchat.model.notification

import c4.c_2
import com.gardavio.artos.dradanix.model.device.DeviceDTO

data class LoginNotification(
    @c_2("id") val id: Long? = null,
    @c_2("device") val device: String? = null,
    @c_2("ip") val ip: String? = null,
    @c_2("appVersion") val appVersion: String? = null
) {

    /**
     * A null dto yields a notification with every field null.
     */
    constructor(dto: DeviceDTO?) : this(dto?.id, dto?.deviceName, dto?.ipAddress, dto?.appVersion)

    /**
     * Leaves out id.
     */
    override fun toString(): String =
        "LoginNotification(device=$device, ip=$ip, appVersion=$appVersion)"
}
