/*
 * Sync request body made of a list of target pairs plus a has_next flag.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.target

import com.google.gson.annotations.SerializedName

/**
 * The info list defaults to empty, while hasNext must be given.
 */
internal data class TargetSyncRequestDto(
    @SerializedName("info")
    val info: List<TargetSyncPairDto> = emptyList(),
    @SerializedName("has_next")
    val hasNext: Boolean
)
