/*
 * A Realm-persisted target record holding grid position, hostility colour, title, notes, two date
 * strings, numeric ID and visibility. The companion constants name fields for queries. The type
 * and symbol have no backing field, so every read returns the same fixed values.
 */
package com.gardavio.artos.milchat.model.map.`object`

import com.gardavio.artos.dradanix.model.dto.coordinator.enums.HostilityType
import io.realm.RealmObject

open class Target(

    var itemType: String = "",

    var tp: TargetPosition = TargetPosition(),

    var hostilityType: String = HostilityType.Hostile.color,

    var title: String = "",

    var notes: String = "",

    var dateActuate: String = "",

    var dateReport: String = "",

    var targetId: Int = 0,

    @get:JvmName("isVisible")
    var visible: Boolean = true

) : RealmObject() {

    val mapTargetType: MapTargetType
        get() = MapTargetType.UKR_STD_DEPRECATED

    val milSymbol: MilSymbol
        get() = MilSymbol.empty()

    companion object {

        const val TARGET_ID = "targetId"

        const val TITLE = "title"

    }

}
