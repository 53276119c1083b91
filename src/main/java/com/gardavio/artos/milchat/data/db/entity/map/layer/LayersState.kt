package com.gardavio.artos.milchat.data.db.entity.map.layer

import io.realm.RealmList
import io.realm.RealmObject

/**
 * Stores layers states.
 */
open class LayersState(
    var measurementLayerState: MeasurementLayerState? = null,
    var mapCoordinatesState: MapCoordinatesState = MapCoordinatesState(),
    var measurementLayerPoints: RealmList<RealmGeoPoint>? = RealmList<RealmGeoPoint>()
) : RealmObject()
