/*
 * Carries attachment storage figures (free space, used space and attachment count) as Gson fields
 * keyed by their property names.
 */
package com.gardavio.artos.dradanix.model.dto.user

import com.google.gson.annotations.SerializedName

data class AttachmentsStatsDTO (
	@field:SerializedName("freeSpace")
	val freeSpace : Int,

	@field:SerializedName("usedSpace")
	var usedSpace : Int,

	@field:SerializedName("attachmentsCount")
	val attachmentsCount : Int
)
