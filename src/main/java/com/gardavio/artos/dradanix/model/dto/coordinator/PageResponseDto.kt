/*
 * One page of results under Gson snake_case keys; content defaults to an empty list when omitted.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator

import com.google.gson.annotations.SerializedName

data class PageResponseDto<T>(
    @SerializedName("page")
    val page: Int,
    @SerializedName("has_next")
    val hasNext: Boolean,
    @SerializedName("content") val content: List<T> = emptyList()
)
