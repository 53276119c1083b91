/*
 * Acts as the LocationProvider's callback and forwards each location fix and status change to
 * every added DeviceLocationListener, with the status mapped to GpsState.
 */
package devicelocation

import app.elevation2.LocationCallback
import app.elevation2.LocationProvider
import app.elevation2.ProviderStatus
import com.gardavio.artos.milchat.model.chat.message.LocationDto

/** The device's location fixes and GPS state, from [provider], handed to each added listener. */
class DeviceLocationKit(private val provider: LocationProvider) : LocationCallback {

    private val listeners = mutableListOf<DeviceLocationListener>()

    init {
        // Registers this kit as the provider's callback at construction, before start is called.
        provider.attachView(this)
    }

    fun start(): Boolean = provider.start()

    fun lastLocation(): LocationDto? = provider.getLastLocation()

    fun addListener(listener: DeviceLocationListener) {
        listeners += listener
    }

    fun stop() = provider.stopUpdates()

    /**
     * stop only halts updates, while release also detaches from the provider and drops every
     * listener.
     */
    fun release() {
        provider.detachView()
        listeners.clear()
    }

    override fun onLocation(location: LocationDto) {
        // Iterates over a copy, so a listener may add listeners during the callback without a
        // ConcurrentModificationException.
        listeners.toList().forEach { it.onUserLocationChanged(location) }
    }

    override fun onProviderStatus(status: ProviderStatus) {
        // Every status other than ENABLED maps to DISABLED.
        val state = if (status == ProviderStatus.ENABLED) GpsState.ENABLED else GpsState.DISABLED
        listeners.toList().forEach { it.onGpsStateChanged(state) }
    }
}

interface DeviceLocationListener {
    fun onUserLocationChanged(geoPoint: LocationDto)
    fun onGpsStateChanged(gpsState: GpsState)
}

enum class GpsState { ENABLED, DISABLED }
