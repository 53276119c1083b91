/*
 * Names the eight modifier slots an emergency management sign carries, including a category slot
 * and two symbol modifiers.
 */
package com.gardavio.artos.dradanix.model.nato.params.key.implementation

import com.gardavio.artos.dradanix.model.nato.params.key.ModifierKey

enum class EmergencyManagementModifierKey : ModifierKey {
    HOSTILITY,
    CATEGORY,
    STATUS,
    FUNCTION_ID,
    SYMBOL_MODIFIER_1,
    SYMBOL_MODIFIER_2,
    COUNTRY_CODE,
    ORDER_OF_BATTLE
}
