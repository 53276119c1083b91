/*
 * Lists the order-of-battle categories for common symbols, each pairing a one-letter sign code
 * with a name looked up from NatoOrderResources.
 */
package com.gardavio.artos.dradanix.model.nato.params.order

import com.gardavio.artos.dradanix.model.nato.params.NatoSignModifier
import com.gardavio.artos.dradanix.model.nato.resources.NatoOrderResources

@Suppress("unused")
enum class CommonOrderOfBattle(override val signStr: String) : NatoSignModifier {
    Air(signStr = "A"),
    Electronic(signStr = "E"),
    Civilian(signStr = "C"),
    Ground(signStr = "G"),
    Maritime(signStr = "N"),
    StrategicForceRelated(signStr = "S");

    /**
     * A getter, so the lookup runs on every read rather than once.
     */
    override val localizedName: String get() = NatoOrderResources.get(this)

    override fun modifierName(): String = name
}
