/*
 * Per-target sync result, reporting an OperationStatus for one target id.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.target

import com.google.gson.annotations.SerializedName

import com.gardavio.artos.dradanix.model.dto.coordinator.enums.OperationStatus

/**
 * Internal to the module, and neither field has a default.
 */
internal data class TargetSyncResponseDto(

    @SerializedName("target_id")
    val targetId: Long,

    @SerializedName("status")
    val status: OperationStatus

)
