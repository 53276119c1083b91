package com.gardavio.artos.milchat.service.geolocation.broadcasting

import app.geolocation.di.BroadcastDirection
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData

/**
 * Sealed, so a `when` over these events must handle every case. Paused and location updates carry no
 * direction; the other events record one.
 */
sealed class BroadcastEvent {
    data class BroadcastStartedEvent(val broadcast: GeolocationBroadcastData,
                       val type: BroadcastDirection) : BroadcastEvent()

    data class BroadcastStoppedEvent(val broadcast: GeolocationBroadcastData,
                       val type: BroadcastDirection) : BroadcastEvent()

    data class BroadcastPausedEvent(val broadcast: GeolocationBroadcastData) : BroadcastEvent()

    data class BroadcastTimeUpdateEvent(val broadcast: GeolocationBroadcastData,
                          val time: Long,
                          val type: BroadcastDirection) : BroadcastEvent()

    data class BroadcastLocationUpdate(val latitude: Double,
                                       val longitude: Double,
                                       val chatMemberId: String) : BroadcastEvent()
}
