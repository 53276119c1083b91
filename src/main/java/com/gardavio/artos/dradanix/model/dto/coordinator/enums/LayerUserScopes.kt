/*
 * Layer permissions as GrantedAuthority values, each also holding a bit mask.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.enums

enum class LayerUserScopes(val mask: Long) : GrantedAuthority {
    /**
     * Masks are distinct powers of two, so scopes combine by OR: LAYER_MANAGEMENT plus
     * OBJECT_MANAGEMENT gives 1 | 4 = 5.
     */
    LAYER_MANAGEMENT(1), MAP_MANAGEMENT(2), OBJECT_MANAGEMENT(4), USER_MANAGEMENT(8);

    /**
     * The authority is the constant name, such as "USER_MANAGEMENT", not its mask.
     */
    override val authority: String
        get() = name
}
