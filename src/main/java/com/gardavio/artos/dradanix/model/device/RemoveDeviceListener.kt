/*
 * Reports whether removing a device succeeded, or the failure message.
 */
package com.gardavio.artos.dradanix.model.device

interface RemoveDeviceListener {
    fun onSuccess()

    fun onFailed(message: String?)
}
