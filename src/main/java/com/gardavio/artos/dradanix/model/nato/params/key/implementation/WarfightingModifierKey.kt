/*
 * Names the eight warfighting modifier slots, which are dimension-based with two symbol modifiers.
 */
package com.gardavio.artos.dradanix.model.nato.params.key.implementation

import com.gardavio.artos.dradanix.model.nato.params.key.ModifierKey

enum class WarfightingModifierKey : ModifierKey {
    HOSTILITY,
    DIMENSION,
    STATUS,
    FUNCTION_ID,
    SYMBOL_MODIFIER_1,
    SYMBOL_MODIFIER_2,
    COUNTRY_CODE,
    ORDER_OF_BATTLE
}
