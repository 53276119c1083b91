/*
 * Describes one elevation map as a Realm object; the companion constants hold its field names for
 * queries.
 */
package com.gardavio.artos.milchat.data.db.entity.map.common

import io.realm.RealmObject

/**
 * remoteMapId stays -1 until it is set.
 */
open class ElevationMap(
    var name: String = "",
    var enabled: Boolean = false,
    var url: String = "",
    var size: Long = 0,
    var updateDate: String = "",
    var remoteMapId: Int = -1
) : RealmObject() {

    companion object {
        const val NAME = "name"
        const val URL = "url"
        const val ENABLED = "enabled"
        const val REMOTE_MAP_ID = "remoteMapId"
    }
}
