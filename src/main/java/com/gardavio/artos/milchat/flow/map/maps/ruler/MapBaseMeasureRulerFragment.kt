package com.gardavio.artos.milchat.flow.map.maps.ruler

import android.os.Bundle
import android.view.View
import com.gardavio.artos.milchat.flow.map.maps.MapBaseFragment
import com.gardavio.artos.milchat.model.chat.message.LocationDto

/**
 * A map screen with the ruler. [onMapReady] runs once the map view is set up, for the screen to
 * add its layers.
 */
open class MapBaseMeasureRulerFragment : MapBaseFragment() {

    open fun onMapReady() {
    }

    /** Centres the map on [location]; with [zoomIn] the map zooms in to at least the default level. */
    fun moveToLocation(location: LocationDto, zoomIn: Boolean) {
        val position = map().mapPosition
        position.setPosition(location.latitude, location.longitude)
        if (zoomIn && position.zoom < DEFAULT_ZOOM) position.setZoom(DEFAULT_ZOOM.toDouble())
        map().mapPosition = position
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onMapReady()
    }
}
