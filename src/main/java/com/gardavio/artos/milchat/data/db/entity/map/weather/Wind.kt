/*
 * Realm object holding wind speed and direction in degrees, both defaulting to zero.
 */
package com.gardavio.artos.milchat.data.db.entity.map.weather

import io.realm.RealmObject

open class Wind(
    var speed: Double = 0.0,
    var deg: Double = 0.0
) : RealmObject()
