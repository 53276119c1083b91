package app.device.view

/** Told how a notification page load after a device removal ended. */
interface DeviceRemovalView {
    fun onDeviceRemoved()
    fun onErrorMessage(message: String)
}
