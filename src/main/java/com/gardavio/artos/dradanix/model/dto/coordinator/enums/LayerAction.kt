/*
 * Names the kinds of change a layer can undergo, from creation to data sync.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.enums

enum class LayerAction {
    CREATE, DELETE, EDIT, SYNC_DATA
}
