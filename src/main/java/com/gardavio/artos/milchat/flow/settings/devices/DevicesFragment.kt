/*
 * Draws DevicePresenter's device list into a plain LinearLayout, one inflated row per device, and
 * sends each row's remove tap back to the presenter. Success and failure messages from the
 * presenter show as short toasts. The binder and view state provider below connect the fragment,
 * DevicePresenter and DeviceViewState through Moxy.
 */
package com.gardavio.artos.milchat.flow.settings.devices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.device.DeviceView
import app.device.DeviceViewState
import com.gardavio.artos.dradanix.model.device.DeviceDTO
import com.gardavio.artos.milchat.R
import moxy.MvpAppCompatFragment
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.ViewStateProvider
import moxy.presenter.InjectPresenter
import moxy.presenter.PresenterField
import moxy.viewstate.MvpViewState

/** Lists the account's devices, each with its remove button (opened from the account screen). */
class DevicesFragment : MvpAppCompatFragment(), DeviceView {

    @InjectPresenter
    lateinit var presenter: DevicePresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_devices, container, false)

    override fun showDevices(list: List<DeviceDTO>) {
        // Without a view, the list is dropped.
        val rows = view?.findViewById<LinearLayout>(R.id.devices_list) ?: return
        // Each call redraws from scratch, so the reload after a removal replaces the rows instead
        // of adding to them.
        rows.removeAllViews()
        list.forEach { device ->
            val row = layoutInflater.inflate(R.layout.item_device, rows, false)
            row.findViewById<TextView>(R.id.device_name)!!.text = device.deviceName
            // A missing app version or IP address leaves an empty string in its slot.
            row.findViewById<TextView>(R.id.device_info)!!.text = getString(R.string.device_info, device.appVersion.orEmpty(), device.ipAddress.orEmpty())
            // The row keeps its own device, so a tap removes exactly that one.
            row.findViewById<View>(R.id.device_remove)!!.setOnClickListener { presenter.removeDevice(device) }
            rows.addView(row)
        }
    }

    override fun showSuccessMessage(string: String) {
        Toast.makeText(requireContext(), string, Toast.LENGTH_SHORT).show()
    }

    override fun onFailed(string: String) {
        Toast.makeText(requireContext(), string, Toast.LENGTH_SHORT).show()
    }
}

/**
 * providePresenter makes a new DevicePresenter, and bind assigns it to the field.
 */
class `DevicesFragment$$PresentersBinder` : PresenterBinder<DevicesFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in DevicesFragment>> = mutableListOf(
        object : PresenterField<DevicesFragment>("presenter", null, DevicePresenter::class.java) {
            override fun bind(delegated: DevicesFragment, presenter: MvpPresenter<*>) {
                delegated.presenter = presenter as DevicePresenter
            }

            override fun providePresenter(delegated: DevicesFragment): MvpPresenter<*> = DevicePresenter()
        })
}

class `DevicePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out moxy.MvpView> = DeviceViewState()
}
