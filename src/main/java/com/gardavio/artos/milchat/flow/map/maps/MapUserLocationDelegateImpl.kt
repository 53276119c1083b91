/*
 * Tracks how the map shows the user's own location as a state held on the presenter, moved by
 * permission and GPS checks, device location callbacks and taps on the location button. Each
 * change is followed by a view call that redraws, moves the camera or shows a permission or GPS
 * message. bind must run first, because it stores the collaborators and registers the lifecycle
 * observer. onCreate sets the starting state and subscribes to location updates, onResume replays
 * the last known fix, and onDestroy stops the location kit and drops the view and presenter.
 * Button taps step through DISABLED, SEARCHED, ENABLED, ENABLED_FIXED and ENABLED_FIXED_ANGLE.
 */
package com.gardavio.artos.milchat.flow.map.maps

import app.analytics2.Logger as AppLog
import devicelocation.DeviceLocationKit
import devicelocation.DeviceLocationListener
import devicelocation.GpsState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.gardavio.artos.milchat.model.chat.message.LocationDto
import com.gardavio.artos.milchat.util.location.LocationPermissionKit
import maplocation.UserLocation.UserLocationState

internal class MapUserLocationDelegateImpl : DefaultLifecycleObserver, DeviceLocationListener {

    private var view: MapUserLocationView? = null
    private var presenter: MapUserLocationPresenter? = null
    private var locationPermissionKit: LocationPermissionKit? = null
    private var deviceLocationKit: DeviceLocationKit? = null

    /**
     * Starts location updates whenever permission is granted, even with location services off, so
     * fixes flow as soon as they are switched on.
     */
    private fun initUserLocationState() {
        AppLog.debug("initUserLocationState")
        if (locationPermissionKit?.isPermissionGranted() == true) {
            deviceLocationKit?.start()
            if (locationPermissionKit?.isLocationEnabled() == true) {
                // Only DISABLED is lifted to SEARCHED, so a mode such as ENABLED_FIXED set before
                // onCreate survives.
                if (presenter?.state ==
                    UserLocationState.DISABLED) {
                    presenter?.state = UserLocationState.SEARCHED
                }
            } else {
                presenter?.state = UserLocationState.DISABLED
            }
        } else {
            presenter?.state = UserLocationState.DISABLED
        }
    }

    /**
     * Every fix updates the marker first. Then SEARCHED becomes ENABLED on the first fix, both
     * fixed modes keep the camera on the user, and ENABLED or DISABLED only move the marker.
     */
    override fun onUserLocationChanged(geoPoint: LocationDto) {
        AppLog.debug("update location: $geoPoint")
        view?.updateUserLocation(geoPoint)

        when (presenter?.state) {
            UserLocationState.SEARCHED -> {
                presenter?.state = UserLocationState.ENABLED
                view?.redraw()
            }
            UserLocationState.ENABLED_FIXED,
            UserLocationState.ENABLED_FIXED_ANGLE -> {
                view?.moveCamera(geoPoint)
            }
            else -> Unit
        }
    }

    override fun onGpsStateChanged(gpsState: GpsState) {
        AppLog.debug("update gps state: $gpsState")

        // Losing GPS always forces DISABLED. Regaining it only lifts DISABLED to SEARCHED and
        // leaves an active mode as it was.
        if (gpsState == GpsState.DISABLED) {
            presenter?.state = UserLocationState.DISABLED
            view?.redraw()
        } else {
            if (presenter?.state == UserLocationState.DISABLED) {
                presenter?.state = UserLocationState.SEARCHED
                view?.redraw()
            }
        }
    }

    fun findUserLocation() {
        AppLog.debug("findUserLocation")
        if (locationPermissionKit?.isPermissionGranted() == true) {
            // SEARCHED is set before the cached fix is replayed, so onUserLocationChanged promotes
            // it straight to ENABLED when a fix exists.
            presenter?.state = UserLocationState.SEARCHED

            if (deviceLocationKit?.start() == true) {
                deviceLocationKit?.lastLocation()?.let {
                    onUserLocationChanged(it)
                }
            }

            // With location services off, the state stays SEARCHED and the user is told GPS is
            // disabled.
            if (locationPermissionKit?.isLocationEnabled() == true) {
                view?.redraw()
            } else {
                view?.showGpsDisabled()
            }
        } else {
            view?.showPermissionMissing()
        }
    }

    fun onFindUserLocationClicked() {
        AppLog.debug("findUserLocationClicked, current state: ${presenter?.state}")
        // The SEARCHED and ENABLED branches need a cached fix, and without one the tap does
        // nothing. In the ENABLED branch, for example, the state becomes ENABLED_FIXED before the
        // fix is replayed, so onUserLocationChanged also moves the camera to it.
        when (presenter?.state) {
            UserLocationState.DISABLED -> findUserLocation()
            UserLocationState.SEARCHED -> {
                deviceLocationKit?.lastLocation()?.let {
                    presenter?.state = UserLocationState.ENABLED
                    onUserLocationChanged(it)
                    view?.redraw()
                }
            }
            UserLocationState.ENABLED -> {
                deviceLocationKit?.lastLocation()?.let {
                    presenter?.state = UserLocationState.ENABLED_FIXED
                    onUserLocationChanged(it)
                    view?.redraw()
                }
            }
            // The two fixed modes toggle between each other on every further tap.
            UserLocationState.ENABLED_FIXED -> {
                presenter?.state = UserLocationState.ENABLED_FIXED_ANGLE
                view?.redraw()
            }
            UserLocationState.ENABLED_FIXED_ANGLE -> {
                presenter?.state = UserLocationState.ENABLED_FIXED
                view?.redraw()
            }
            else -> Unit
        }
    }

    fun bind(mapUserLocationView: MapUserLocationView,
             mapUserLocationPresenter: MapUserLocationPresenter,
             deviceLocationKit: DeviceLocationKit,
             locationPermissionKit: LocationPermissionKit,
             lifecycle: Lifecycle) {

        this.view = mapUserLocationView
        this.presenter = mapUserLocationPresenter
        this.deviceLocationKit = deviceLocationKit
        this.locationPermissionKit = locationPermissionKit

        // The fields are set before registering, because a lifecycle that is already past CREATED
        // delivers onCreate at once during addObserver, and onCreate needs these fields.
        lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        initUserLocationState()
        deviceLocationKit?.addListener(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        deviceLocationKit?.stop()
        deviceLocationKit?.release()

        // After this, any late callback reaches nothing, since every view and presenter call is a
        // safe call.
        view = null
        presenter = null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Replaying the last fix brings the marker and camera up to date with movement made while
        // paused.
        view?.redraw()
        deviceLocationKit?.lastLocation()?.let {
            onUserLocationChanged(it)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
