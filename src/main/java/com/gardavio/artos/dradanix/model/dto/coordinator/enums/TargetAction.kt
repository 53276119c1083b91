/*
 * Names the kinds of change a target can undergo, with the same constants as LayerAction.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.enums

enum class TargetAction {
    CREATE, DELETE, EDIT, SYNC_DATA
}
