/*
 * Callbacks carrying a device list, a failure message, or an update call.
 */
package com.gardavio.artos.dradanix.model.device

interface DevicesListener {
    fun onSuccess(list: MutableList<DeviceDTO>?)

    fun onFailed(message: String?)

    fun updateMyDevices()
}
