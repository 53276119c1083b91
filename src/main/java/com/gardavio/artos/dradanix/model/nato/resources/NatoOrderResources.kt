package com.gardavio.artos.dradanix.model.nato.resources

import com.gardavio.artos.dradanix.model.nato.params.order.CommonOrderOfBattle
import com.gardavio.artos.dradanix.model.nato.params.order.TacticalGraphicsBattleOrder
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp

/** The name the app shows for each order of battle. */
object NatoOrderResources {

    fun get(order: CommonOrderOfBattle): String = ChatApp.instance.getString(
        when (order) {
            CommonOrderOfBattle.Air -> R.string.nato_order_air
            CommonOrderOfBattle.Electronic -> R.string.nato_order_electronic
            CommonOrderOfBattle.Civilian -> R.string.nato_order_civilian
            CommonOrderOfBattle.Ground -> R.string.nato_order_ground
            CommonOrderOfBattle.Maritime -> R.string.nato_order_maritime
            CommonOrderOfBattle.StrategicForceRelated -> R.string.nato_order_strategic_force_related
        }
    )

    fun get(order: TacticalGraphicsBattleOrder): String = ChatApp.instance.getString(
        when (order) {
            TacticalGraphicsBattleOrder.ControlMarkings -> R.string.nato_order_control_markings
        }
    )
}
