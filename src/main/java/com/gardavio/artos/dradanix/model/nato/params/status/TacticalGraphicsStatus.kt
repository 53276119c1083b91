/*
 * Lists the four statuses a tactical graphic can carry, each paired with its one-letter sign code.
 */
package com.gardavio.artos.dradanix.model.nato.params.status

import com.gardavio.artos.dradanix.model.nato.params.NatoSignModifier
import com.gardavio.artos.dradanix.model.nato.resources.NatoStatusResources

/**
 * Localized names come from NatoStatusResources.
 */
enum class TacticalGraphicsStatus(override val signStr: String): NatoSignModifier {
    AnticipatedPlanned("A"),
    Present("P"),
    Suspected("S"),
    Known("K");

    /**
     * The name is fetched from NatoStatusResources on every read.
     */
    override val localizedName: String
        get() = NatoStatusResources.get(this)

    override fun modifierName(): String = this.name
}
