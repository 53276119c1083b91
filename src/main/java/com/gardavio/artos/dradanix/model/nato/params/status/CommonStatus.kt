/*
 * Enumerates six unit statuses, each with the one-letter sign code stored in signStr.
 */
package com.gardavio.artos.dradanix.model.nato.params.status

import com.gardavio.artos.dradanix.model.nato.params.NatoSignModifier
import com.gardavio.artos.dradanix.model.nato.resources.NatoStatusResources

enum class CommonStatus(override val signStr: String): NatoSignModifier {
    AnticipatedPlanned("A"),
    Present("P"),
    PresentFullyCapable("C"),
    PresentDamaged("D"),
    PresentDestroyed("X"),
    PresentFullToCapacity("F");

    /**
     * The name is looked up in NatoStatusResources on every read, not stored in the constant.
     */
    override val localizedName: String
        get() = NatoStatusResources.get(this)

    override fun modifierName(): String = this.name
}
