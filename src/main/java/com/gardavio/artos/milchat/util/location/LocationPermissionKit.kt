package com.gardavio.artos.milchat.util.location

import android.content.Context
import app.location.permission.LocationPermissionChecker

/** Whether the app may read the location, and whether the device's GPS is on. */
class LocationPermissionKit(context: Context) {
    private val checker = LocationPermissionChecker(context)

    fun isPermissionGranted(): Boolean = checker.hasAnyLocationPermission()

    fun isLocationEnabled(): Boolean = checker.isGpsEnabled()
}
