package com.gardavio.artos.dradanix.model.dto.user

import c4.c_2

/**
 * Only usedSpace is var; freeSpace and attachmentsCount change only through copy().
 */
data class AttachmentsStatsDTO (
	@field:c_2("freeSpace")
	val freeSpace : Int,

	@field:c_2("usedSpace")
	var usedSpace : Int,

	@field:c_2("attachmentsCount")
	val attachmentsCount : Int
)
