package com.gardavio.artos.dradanix.model.dto.coordinator

import c4.c_2

/**
 * One page of a paged result. hasNext tells the caller whether to request page + 1, and content is
 * an empty list when none is given.
 */
data class PageResponseDto<T>(
    @c_2("page")
    val page: Int,
    @c_2("has_next")
    val hasNext: Boolean,
    @c_2("content") val content: List<T> = emptyList()
)
