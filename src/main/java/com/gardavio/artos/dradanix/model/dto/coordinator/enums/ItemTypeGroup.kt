/*
 * Splits ItemType constants into two groups and lazily builds each group's member array on first
 * read.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.enums

enum class ItemTypeGroup() {
    ControlPoints,
    Weapons;

    private var cachedItemTypes: Array<ItemType>? = null

    val itemTypes: Array<ItemType>
        get() {
            // The first read filters ItemType.values() by typeGroup and stores the result, and
            // later reads reuse that stored array.
            var types = cachedItemTypes
            if (types == null) {
                types = ItemType.values()
                    .filter { it.typeGroup == this }
                    .toTypedArray()
                cachedItemTypes = types
            }
            return types
        }


}
