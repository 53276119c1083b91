package com.gardavio.artos.dradanix.model.dto.coordinator.action

import c4.c_2

/**
 * Pairs an object id with an action id. Both types are generic, so each caller picks its own id
 * types.
 */
data class ActionIdDto<O, A> (
    @c_2("object_id") val objectId: O,
    @c_2("action_id") val actionId: A,
)
