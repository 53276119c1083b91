/*
 * Pairs two Int values, resource and title, with an ItemType.
 */
package com.gardavio.artos.milchat.model.map.`object`

import com.gardavio.artos.dradanix.model.dto.coordinator.enums.ItemType

data class TargetType(val resource: Int, val title: Int, val type: ItemType)
