/*
 * Registers this install as a device with the backend through DeviceService, creating a device
 * record first when no registered id is stored. Device attributes are gathered from the app
 * version, SDK level, Wi-Fi IP address and the Android secure id. Every call hands its listener
 * straight to DeviceService, which reports the result. A successful registration confirmation sets
 * the synchronized flag in ConfigurationFacade, and isConfigured reads that flag back.
 */
package account

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import app.extensions.getAppVersionName
import app.extensions.getWifiIpAddress
import appinfo.AppInfo
import com.gardavio.artos.dradanix.model.device.DeviceAttributes
import com.gardavio.artos.dradanix.model.device.DevicesListener
import com.gardavio.artos.dradanix.model.device.RemoveDeviceListener
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import app.device.DeviceService
import javax.inject.Inject
import javax.inject.Singleton
import org.whispersystems.service.CreateListener
import org.whispersystems.util.crypto.TextSecurePreferences

@Singleton
class DeviceManager @Inject constructor(
    private val context: Context,
    private var deviceService: DeviceService,
    private var userConfigurationManager: ConfigurationFacade
) {

    companion object {
        private val TAG: String = DeviceManager::class.java.simpleName
    }

    /**
     * ANDROID_ID is read through the content resolver. The annotation suppresses the lint warning
     * about hardware identifiers. Both createDevice and createSecureDevice send this value.
     */
    @SuppressLint("HardwareIds")
    private fun getSecureDeviceId() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    private fun buildClientName(): String {
        // For app version name 3.2 this yields "MilChat Android 3.2", and createDevice and
        // createSecureDevice send the same string.
        return "MilChat Android ${getAppVersionName(context)}"
    }

    private fun buildOsVersion(): String {
        // For SDK level 33 this yields "Android SDK 33".
        return "Android SDK ${Build.VERSION.SDK_INT}"
    }

    fun registerDevice(listener: CreateListener) {
        val deviceId = TextSecurePreferences.getRegistredDeviceId(context)
        // An install without a registered device (-1 until one is created) creates it first.
        if (deviceId < 0) return createDevice(listener)
        // A stored id of zero or more is registered as it is, without creating the device again.
        deviceService.registerDevice(deviceId, listener)
    }

    fun createDevice(listener: CreateListener) {

        // clientVersion comes from AppInfo, while clientName embeds the version name from
        // getAppVersionName. Sync is allowed, and public location, availableOnScouts and
        // availableOnAlienAlert are all off.
        val deviceAttrs = DeviceAttributes(
            clientName = buildClientName(),
            clientVersion = AppInfo.of(context).version,
            osVersion = buildOsVersion(),
            ipAddress = getWifiIpAddress(context),
            language = "",
            allowSync = true,
            expires = 0,
            publicLocation = false,
            availableOnScouts = false,
            secureDeviceId = getSecureDeviceId(),
            availableOnAlienAlert = false
        )

        deviceService.createDevice(listener, deviceAttrs)

    }

    fun loadDevices(listener: DevicesListener) {
        deviceService.loadDevices(listener)
    }

    /**
     * True once the server confirmed this device's registration after a full sync.
     */
    fun isConfigured(): Boolean {
        return userConfigurationManager.isSynchronizedBefore()
    }

    fun removeDevice(id: Long, listener: RemoveDeviceListener? = null) {
        // A null listener is passed on to DeviceService unchanged.
        deviceService.removeDevice(id, listener)
    }

    fun createSecureDevice(listener: CreateListener) {
        deviceService.createSecureDevice(buildClientName(), getSecureDeviceId(), listener)
    }

    fun confirmDeviceRegistration() {
        var deviceId = TextSecurePreferences.getRegistredDeviceId(context)
        // Failures are ignored. The device counts as configured only after the confirmation succeeds.
        deviceService.confirmDeviceRegistration(deviceId, object : CreateListener {
            override fun onFailed(throwable: Throwable?) {}

            override fun onSuccess() {
                userConfigurationManager.setSynchronizedBefore(true)
            }
        })
    }

}
