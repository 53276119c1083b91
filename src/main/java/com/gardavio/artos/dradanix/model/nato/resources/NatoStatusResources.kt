package com.gardavio.artos.dradanix.model.nato.resources

import com.gardavio.artos.dradanix.model.nato.params.status.CommonStatus
import com.gardavio.artos.dradanix.model.nato.params.status.EmergencyManagementStatus
import com.gardavio.artos.dradanix.model.nato.params.status.TacticalGraphicsStatus
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp

/** The name the app shows for each status of a symbol; the schemes share the labels of one status. */
object NatoStatusResources {

    fun get(status: CommonStatus): String = ChatApp.instance.getString(
        when (status) {
            CommonStatus.AnticipatedPlanned -> R.string.nato_status_anticipated_planned
            CommonStatus.Present -> R.string.nato_status_present
            CommonStatus.PresentFullyCapable -> R.string.nato_status_present_fully_capable
            CommonStatus.PresentDamaged -> R.string.nato_status_present_damaged
            CommonStatus.PresentDestroyed -> R.string.nato_status_present_destroyed
            CommonStatus.PresentFullToCapacity -> R.string.nato_status_present_full_to_capacity
        }
    )

    fun get(status: EmergencyManagementStatus): String = ChatApp.instance.getString(
        when (status) {
            EmergencyManagementStatus.AnticipatedPlanned -> R.string.nato_status_anticipated_planned
            EmergencyManagementStatus.Present -> R.string.nato_status_present
        }
    )

    fun get(status: TacticalGraphicsStatus): String = ChatApp.instance.getString(
        when (status) {
            TacticalGraphicsStatus.AnticipatedPlanned -> R.string.nato_status_anticipated_planned
            TacticalGraphicsStatus.Present -> R.string.nato_status_present
            TacticalGraphicsStatus.Suspected -> R.string.nato_status_suspected
            TacticalGraphicsStatus.Known -> R.string.nato_status_known
        }
    )
}
