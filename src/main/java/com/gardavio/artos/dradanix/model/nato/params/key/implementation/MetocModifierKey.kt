/*
 * Names the four METOC modifier slots, which, unlike the other key sets, have no hostility or
 * status slot.
 */
package com.gardavio.artos.dradanix.model.nato.params.key.implementation

import com.gardavio.artos.dradanix.model.nato.params.key.ModifierKey

enum class MetocModifierKey : ModifierKey {
    CATEGORY,
    TYPE,
    FUNCTION_ID,
    GRAPHIC_TYPE
}
