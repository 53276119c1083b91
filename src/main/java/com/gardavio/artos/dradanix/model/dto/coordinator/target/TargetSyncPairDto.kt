/*
 * Pairs one target id with its encrypted message list for a sync batch.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.target

import com.google.gson.annotations.SerializedName

import com.gardavio.artos.dradanix.model.dto.coordinator.message.EncrMessageListDto

/**
 * Internal to the module, and both fields are required.
 */
internal data class TargetSyncPairDto(
    @SerializedName("target_id")
    val targetId: Long,
    @SerializedName("encr_info")
    val encrTargetInfo: EncrMessageListDto
)
