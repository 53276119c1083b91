/*
 * Realm entity for a point's latitude, longitude and altitude, all defaulting to zero, with its
 * field names kept as constants for queries.
 */
package com.gardavio.artos.milchat.data.db.entity.map.`object`

import io.realm.RealmObject

open class ObjectLocation(

    var latitude: Double = 0.0,

    var longitude: Double = 0.0,

    var altitude: Double = 0.0

) : RealmObject() {

    companion object {

        const val LAT = "latitude"

        const val LON = "longitude"

        const val ALT = "altitude"
    }
}
