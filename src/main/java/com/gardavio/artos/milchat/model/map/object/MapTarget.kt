/*
 * Declares what every map target exposes: writable ID, title, notes, report dates, visibility,
 * position and location, plus a read-only target type and military symbol.
 */
package com.gardavio.artos.milchat.model.map.`object`

import com.gardavio.artos.milchat.data.db.entity.map.`object`.ObjectLocation

interface MapTarget {

    var targetId: Int

    var notes: String

    var dateActuate: String

    var dateReport: String

    var isVisible: Boolean

    var tp: TargetPosition

    var location: ObjectLocation

    var title: String

    val mapTargetType: MapTargetType

    val milSymbol: MilSymbol

}
