/*
 * Realm object that holds one ordered list of GeoPoint values, which the polygon mapper builds for
 * each inner ring of a polygon; the companion constants give the entity and field names as
 * strings.
 */
package com.gardavio.artos.milchat.data.db.entity.map.`object`

import com.gardavio.artos.milchat.data.db.entity.map.common.GeoPoint

import io.realm.RealmList
import io.realm.RealmObject

open class PolygonInnerBoundary() : RealmObject() {
    var points: RealmList<GeoPoint> = RealmList()

    constructor(
        points: RealmList<GeoPoint> = RealmList()
    ) : this() {
        this.points = points
    }

    companion object {
        const val ENTITY_NAME = "PolygonInnerBoundary"
        const val POINTS = "points"
    }
}
