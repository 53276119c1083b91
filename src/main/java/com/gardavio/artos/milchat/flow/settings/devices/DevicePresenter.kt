/*
 * Loads the account's devices through DeviceManager, with the presenter itself as the
 * DevicesListener, and removes a device on request. Every answer is posted to the main thread
 * before it reaches DeviceView. A successful removal reloads the list, so the screen redraws
 * without the removed device.
 */
package com.gardavio.artos.milchat.flow.settings.devices

import account.DeviceManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.device.DeviceView
import com.gardavio.artos.dradanix.model.device.DeviceDTO
import com.gardavio.artos.dradanix.model.device.DevicesListener
import com.gardavio.artos.dradanix.model.device.RemoveDeviceListener
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/** Lists the account's devices through DeviceManager and removes one. */
@InjectViewState
class DevicePresenter : MvpPresenter<DeviceView>(), DevicesListener {

    @Inject
    lateinit var deviceManager: DeviceManager

    @Inject
    lateinit var context: Context

    /** DeviceService answers on its HTTP thread; the screen is told on the main one. */
    private val main = Handler(Looper.getMainLooper())

    init {
        ChatApp.appComponent.injectDevice(this)
    }

    override fun onFirstViewAttach() = updateMyDevices()

    override fun updateMyDevices() = deviceManager.loadDevices(this)

    /**
     * A null list shows as empty, and a null failure message as an empty string.
     */
    override fun onSuccess(list: MutableList<DeviceDTO>?) { main.post { viewState.showDevices(list.orEmpty()) } }

    override fun onFailed(message: String?) { main.post { viewState.onFailed(message.orEmpty()) } }

    fun removeDevice(device: DeviceDTO) {
        // A device without an id cannot be removed and is skipped without any message.
        val id = device.id ?: return
        deviceManager.removeDevice(id, object : RemoveDeviceListener {
            override fun onSuccess() {
                main.post { viewState.showSuccessMessage(context.getString(R.string.device_removed, device.deviceName.orEmpty())) }
                // The reload is requested from the callback's thread, and its answer is posted
                // like any other.
                updateMyDevices()
            }

            override fun onFailed(message: String?) = this@DevicePresenter.onFailed(message)
        })
    }
}
