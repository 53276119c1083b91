package com.gardavio.artos.milchat.flow.map.maps

import com.gardavio.artos.milchat.model.chat.message.LocationDto
import maplocation.UserLocation.UserLocationState

/** The map screen that MapUserLocationDelegateImpl shows the user's location on. */
interface MapUserLocationView {
    fun updateUserLocation(location: LocationDto)
    fun redraw()
    fun moveCamera(location: LocationDto)
    fun showGpsDisabled()
    fun showPermissionMissing()
}

/** Holds the state of the user-location button. */
interface MapUserLocationPresenter {
    var state: UserLocationState
}
