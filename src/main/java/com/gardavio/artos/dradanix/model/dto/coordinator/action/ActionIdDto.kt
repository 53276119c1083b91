/*
 * Pairs an object id and an action id, both generically typed, under snake_case JSON keys.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.action

import com.google.gson.annotations.SerializedName

data class ActionIdDto<O, A> (
    @SerializedName("object_id") val objectId: O,
    @SerializedName("action_id") val actionId: A,
)
