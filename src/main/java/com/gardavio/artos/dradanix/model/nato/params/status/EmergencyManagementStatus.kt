/*
 * Lists the two statuses an emergency management symbol can carry, with their one-letter sign
 * codes; EmergencyManagementIdResolver uses Present as its default status.
 */
package com.gardavio.artos.dradanix.model.nato.params.status

import com.gardavio.artos.dradanix.model.nato.params.NatoSignModifier
import com.gardavio.artos.dradanix.model.nato.resources.NatoStatusResources

enum class EmergencyManagementStatus(override val signStr: String): NatoSignModifier {
    AnticipatedPlanned("A"),
    Present("P");

    override val localizedName: String
        get() = NatoStatusResources.get(this)

    override fun modifierName(): String = this.name
}
