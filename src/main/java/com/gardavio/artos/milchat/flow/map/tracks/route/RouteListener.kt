package com.gardavio.artos.milchat.flow.map.tracks.route

/**
 * Told by the track recording service how the running route goes.
 */
interface RouteListener {

    fun onTrackUpdate(distance: Float, speed: Double, time: Long)

    fun onRouteStopped()

    fun onRouteStoppedAndSaved()
}
