package com.gardavio.artos.milchat.service.geolocation.broadcasting

import app.geolocation.di.BroadcastDirection
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData

/**
 * Sealed, so a `when` over these events must handle every case. Paused and UserLocation carry no
 * direction; the other events record one.
 */
sealed class BroadcastEvent {
    data class Started(val broadcast: GeolocationBroadcastData,
                       val type: BroadcastDirection) : BroadcastEvent()

    data class Stopped(val broadcast: GeolocationBroadcastData,
                       val type: BroadcastDirection) : BroadcastEvent()

    data class Paused(val broadcast: GeolocationBroadcastData) : BroadcastEvent()

    data class TimeUpdate(val broadcast: GeolocationBroadcastData,
                          val time: Long,
                          val type: BroadcastDirection) : BroadcastEvent()

    data class UserLocation(val userId: String,
                            val latitude: Double,
                            val longitude: Double) : BroadcastEvent()
}
