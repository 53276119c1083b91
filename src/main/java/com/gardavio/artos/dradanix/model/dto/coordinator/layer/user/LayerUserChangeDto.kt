/*
 * One change to a user's layer membership or permissions, serialized by Gson under snake_case
 * keys.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.layer.user

import com.google.gson.annotations.SerializedName

import com.gardavio.artos.dradanix.model.dto.coordinator.enums.LayerUserAction

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Every parameter has a default, so Kotlin also generates a no-arg constructor. The date default
 * is read once at construction as an ISO-8601 UTC string.
 */
class LayerUserChangeDto(
    @SerializedName("action_id")
    val actionId: Long = -1,
    @SerializedName("layer_id")
    val layerId: Long = -1,
    @SerializedName("user_id")
    val userId: String = "",
    @SerializedName("permissions")
    val permissions: Int = 0,
    @SerializedName("action")
    val action: LayerUserAction = LayerUserAction.ADDED,
    @SerializedName("initiator_id")
    val initiatorId: String = "",
    @SerializedName("date")
    val date: String = DateTime.now(DateTimeZone.UTC).toString()
)
