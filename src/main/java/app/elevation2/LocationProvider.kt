package app.elevation2

import com.gardavio.artos.milchat.model.chat.message.LocationDto

/**
 * A location source that starts and stops updates, reports its last fix and notifies one attached
 * callback.
 */
interface LocationProvider {
    fun start(): Boolean
    fun stopUpdates()
    fun getLastLocation(): LocationDto?
    fun attachView(callback: LocationCallback)
    fun detachView()

}
