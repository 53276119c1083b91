package com.gardavio.artos.dradanix.model.dto.coordinator.target

import c4.c_2

import com.gardavio.artos.dradanix.model.dto.coordinator.enums.OperationStatus

/**
 * Holds one OperationStatus per target, keyed by its id.
 */
internal data class TargetSyncResponseDto(

    @c_2("target_id")
    val targetId: Long,

    @c_2("status")
    val status: OperationStatus

)
