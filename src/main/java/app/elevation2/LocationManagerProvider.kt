/*
 * Wraps Android's LocationManager as a LocationProvider. start() subscribes one listener to the
 * GPS and network providers and converts each Location into a LocationDto. The latest fix is kept
 * as the last location, and fixes and status changes go to the single attached callback. While no
 * callback is attached, fixes are still recorded but not delivered.
 */
package app.elevation2

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import com.gardavio.artos.milchat.model.chat.message.LocationDto
import app.analytics2.Logger
class LocationManagerProvider(private val context: Context?) : LocationProvider {

    private var started: Boolean = false

    private var lastLocation: LocationDto? = null
    private var callback: LocationCallback? = null

    private var listener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            val dto = LocationDto(
                latitude = location.latitude,
                longitude = location.longitude,
                altitude = location.altitude
            )
            // The callback runs before lastLocation is updated, so getLastLocation() inside it
            // still returns the previous fix.
            this@LocationManagerProvider.callback?.onLocation(dto)
            lastLocation = dto
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
            Logger.log("onStatusChanged: $provider")
            // Only AVAILABLE maps to ENABLED. Out-of-service and temporarily-unavailable both
            // report DISABLED.
            dispatchStatus(if (status == android.location.LocationProvider.AVAILABLE) ProviderStatus.ENABLED else ProviderStatus.DISABLED)
        }

        override fun onProviderEnabled(provider: String) {
            Logger.log("onProviderEnabled: $provider")
            dispatchStatus(ProviderStatus.ENABLED)
        }

        override fun onProviderDisabled(provider: String) {
            Logger.log("onProviderDisabled: $provider")
            dispatchStatus(ProviderStatus.DISABLED)
        }
    }

    override fun detachView() {
        this.callback = null
    }

    /**
     * started is reset here, so a later start() requests updates
     * again.
     */
    override fun stopUpdates() {
        getLocationManager()?.removeUpdates(listener)
        this.started = false
    }

    override fun attachView(callback: LocationCallback) {
        this.callback = callback
    }

    override fun getLastLocation(): LocationDto? {
        return this.lastLocation
    }

    /**
     * Returns false when already started. Otherwise it returns true, even if no provider was
     * enabled or a request failed.
     */
    override fun start() = when (started) {
        true -> false
        false -> {
            try {
                if (isGpsEnabled()) requestUpdates(LocationManager.GPS_PROVIDER)
                if (isNetworkEnabled()) requestUpdates(LocationManager.NETWORK_PROVIDER)
            } catch (e: IllegalArgumentException) {
                try {
                    dispatchStatus(ProviderStatus.DISABLED)
                } catch (e: SecurityException) {
                    dispatchStatus(ProviderStatus.DISABLED)
                }
            } catch (e: SecurityException) {
                try {
                    dispatchStatus(ProviderStatus.DISABLED)
                } catch (e: SecurityException) {
                    dispatchStatus(ProviderStatus.DISABLED)
                }
            }
            true
        }
    }


    private fun requestUpdates(provider: String) {
        getLocationManager()?.let { locationManager ->
            locationManager.requestLocationUpdates(provider, 1000, 1.5f, listener)
            // Replaying the last known fix gives the callback a position at once instead of
            // waiting for the first update.
            locationManager.getLastKnownLocation(provider)?.let {
                this.listener.onLocationChanged(it)
            }
        }
        // started is set only here. If neither provider is enabled or the context is null, a later
        // start() tries again.
        this.started = true
    }


    private fun isGpsEnabled() = getLocationManager()?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: run { false }

    private fun isNetworkEnabled() = getLocationManager()?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: run { false }


    private fun getLocationManager() = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager


    private fun dispatchStatus(status: ProviderStatus) {
        this.callback?.onProviderStatus(status)
    }

}
