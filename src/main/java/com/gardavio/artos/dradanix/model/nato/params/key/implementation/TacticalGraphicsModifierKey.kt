/*
 * Names the seven tactical graphics modifier slots; this is the only key set here with an echelon.
 */
package com.gardavio.artos.dradanix.model.nato.params.key.implementation

import com.gardavio.artos.dradanix.model.nato.params.key.ModifierKey

enum class TacticalGraphicsModifierKey : ModifierKey {
    HOSTILITY,
    CATEGORY,
    STATUS,
    FUNCTION_ID,
    ECHELON,
    COUNTRY_CODE,
    ORDER_OF_BATTLE
}
