package com.gardavio.artos.dradanix.model.dto.coordinator.target

import c4.c_2

/**
 * info may be left empty, but hasNext must always be given.
 */
internal data class TargetSyncRequestDto(
    @c_2("info")
    val info: List<TargetSyncPairDto> = emptyList(),
    @c_2("has_next")
    val hasNext: Boolean
)
