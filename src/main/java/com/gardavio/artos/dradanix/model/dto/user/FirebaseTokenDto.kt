/*
 * Pairs a numeric device id with its Firebase token body for JSON.
 */
package com.gardavio.artos.dradanix.model.dto.user

import com.google.gson.annotations.SerializedName

data class FirebaseTokenDto (
	@field:SerializedName("deviceId")
	val deviceId : Long,

	@field:SerializedName("tokenBody")
	var tokenBody : String
)
