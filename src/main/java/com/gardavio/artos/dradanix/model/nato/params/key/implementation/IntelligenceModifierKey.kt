/*
 * Names the six modifier slots of an intelligence sign, using dimension rather than category.
 */
package com.gardavio.artos.dradanix.model.nato.params.key.implementation

import com.gardavio.artos.dradanix.model.nato.params.key.ModifierKey

enum class IntelligenceModifierKey : ModifierKey {
    HOSTILITY,
    DIMENSION,
    STATUS,
    FUNCTION_ID,
    COUNTRY_CODE,
    ORDER_OF_BATTLE
}
