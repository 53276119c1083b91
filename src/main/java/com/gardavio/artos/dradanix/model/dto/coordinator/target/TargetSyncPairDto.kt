package com.gardavio.artos.dradanix.model.dto.coordinator.target

import c4.c_2

import com.gardavio.artos.dradanix.model.dto.coordinator.message.EncrMessageListDto

/**
 * Both fields are required: there is no default for either.
 */
internal data class TargetSyncPairDto(
    @c_2("target_id")
    val targetId: Long,
    @c_2("encr_info")
    val encrTargetInfo: EncrMessageListDto
)
