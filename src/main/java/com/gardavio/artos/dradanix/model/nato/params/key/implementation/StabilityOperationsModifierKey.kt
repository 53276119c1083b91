/*
 * Names the eight modifier slots of a stability operations sign, which is category-based with two
 * symbol modifiers.
 */
package com.gardavio.artos.dradanix.model.nato.params.key.implementation

import com.gardavio.artos.dradanix.model.nato.params.key.ModifierKey

enum class StabilityOperationsModifierKey : ModifierKey {
    HOSTILITY,
    CATEGORY,
    STATUS,
    FUNCTION_ID,
    COUNTRY_CODE,
    ORDER_OF_BATTLE,
    SYMBOL_MODIFIER_1,
    SYMBOL_MODIFIER_2
}
