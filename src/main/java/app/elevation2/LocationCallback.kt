/*
 * Receives location fixes and provider availability changes from a LocationProvider.
 */
package app.elevation2

import com.gardavio.artos.milchat.model.chat.message.LocationDto

interface LocationCallback {
    fun onLocation(location: LocationDto)
    fun onProviderStatus(status: ProviderStatus)
}
