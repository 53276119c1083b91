package com.gardavio.artos.milchat.data.db.entity.map.layer

import io.realm.RealmObject

/**
 * Represents GeoPoint of a user's measurement point.
 */
open class RealmGeoPoint(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
) : RealmObject() {
}
