/*
 * Per-user result of a layer user change: it pairs the action id and user id with an operation
 * status.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.layer.user

import com.google.gson.annotations.SerializedName

import com.gardavio.artos.dradanix.model.dto.coordinator.enums.OperationStatus

data class LayerUserChangeResponseDto(
    @SerializedName("action_id")
    val actionId: Long,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("status")
    val status: OperationStatus
)
