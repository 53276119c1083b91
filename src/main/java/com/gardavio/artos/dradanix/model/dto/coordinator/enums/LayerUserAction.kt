/*
 * Lists the changes to a user's membership on a layer.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.enums

enum class LayerUserAction {
    ADDED, DELETED, CHANGED_AUTHORITY
}
