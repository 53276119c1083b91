/*
 * Persists the measurement layer's start point by copying a GeoPoint2's latitude and longitude
 * into two stored doubles. The no-argument form leaves both at 0.0.
 */
package com.gardavio.artos.milchat.data.db.entity.map.layer

import app.geo.grid.GeoPoint2
import io.realm.RealmObject

/**
 * Stores the start geopoint of the measurement layer.
 */
open class MeasurementLayerState(
    var startGeoPointLatitude: Double = 0.0,
    var startGeoPointLongitude: Double = 0.0
) : RealmObject() {

    constructor(startGeoPoint: GeoPoint2) : this() {
        startGeoPointLatitude = startGeoPoint.latitude
        startGeoPointLongitude = startGeoPoint.longitude
    }
}
