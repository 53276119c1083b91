/*
 * Records one map source as a Realm object, with constants that name its fields for queries.
 */
package com.gardavio.artos.milchat.data.db.entity.map.common

import io.realm.RealmObject

/**
 * type stores a MapType ordinal, so the default is 0 (MAP_FILE), and reordering MapType changes
 * what stored rows mean.
 */
open class Map(
    var type: Int = MapType.MAP_FILE.ordinal,
    var name: String = "",
    var enabled: Boolean = false,
    var url: String = "",
    var size: Long = 0,
    var updateDate: String = "",
    var remoteMapId: Int = -1
) : RealmObject() {

    companion object {
        const val TYPE = "type"
        const val NAME = "name"
        const val URL = "url"
        const val USER_ID = "userId"
        const val REMOTE_MAP_ID = "remoteMapId"
    }
}
