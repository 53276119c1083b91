/*
 * Realm entity that pairs a CydazoTarget with a layer id, a remote layer id and a status. The
 * status is stored as an enum ordinal. Its constants give field paths for queries, including
 * dotted paths into the target.
 */
package com.gardavio.artos.milchat.data.db.entity.map.`object`

import io.realm.RealmObject

open class CachedCydaZoTarget(

    var layerId: Int = 0,

    var remoteLayerId: Long = 0L,

    var status: Int = CachedCydaZoTargetStatus.NOT_ADDED.ordinal,

    var target: CydazoTarget = CydazoTarget()

) : RealmObject(){

    companion object {

        const val ENTITY_NAME = "CachedCydaZoTarget"

        const val LAYER_ID = "layerId"

        const val STATUS = "status"

        const val TARGET = "target"

        const val TARGET_TITLE = TARGET + "." + CydazoTarget.TITLE

        const val TARGET_ID = TARGET + "." + CydazoTarget.TARGET_ID
    }

    fun getStatusEnum(): CachedCydaZoTargetStatus {

        // The stored int indexes into the enum's declaration order, and a value outside that range
        // throws ArrayIndexOutOfBoundsException.
        return CachedCydaZoTargetStatus.values()[status]
    }
}
