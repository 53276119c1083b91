package app.device

import com.gardavio.artos.dradanix.model.device.DeviceDTO
import moxy.MvpView

/** The devices screen (DeviceViewState is its Moxy view state). */
interface DeviceView : MvpView {
    fun showDevices(list: List<DeviceDTO>)
    fun showSuccessMessage(string: String)
    fun onFailed(string: String)
}
