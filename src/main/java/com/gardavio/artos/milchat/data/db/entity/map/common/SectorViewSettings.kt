/*
 * Realm-persisted sector view settings, defaulting to enabled with a 360-degree angle.
 */
package com.gardavio.artos.milchat.data.db.entity.map.common

import io.realm.RealmObject

open class SectorViewSettings(
    var isSectorViewEnabled: Boolean = true,
    var sectorAngle: Float = 360f,
) : RealmObject()
