package com.gardavio.artos.milchat.data.db.entity.map.layer

import io.realm.RealmObject

/**
 * Every layer is displayed according to coordinates and scale during user's
 * work in the map. This map state is stored in user's data.
 */
open class MapCoordinatesState(
    var latitude: Double = 49.02746358424771,
    var longitude: Double = 31.48278125859121,
    var scale: Double = 16.1726175109216
) : RealmObject()
