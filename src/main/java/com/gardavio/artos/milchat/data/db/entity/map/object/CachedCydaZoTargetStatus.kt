/*
 * Stored by ordinal in CachedCydaZoTarget.status, so the declaration order must not change.
 */
package com.gardavio.artos.milchat.data.db.entity.map.`object`

enum class CachedCydaZoTargetStatus{

    NOT_ADDED,

    ADD_FORBIDDEN_ERROR,

    LAYER_NOT_FOUND_ERROR,
}
