package com.gardavio.artos.dradanix.model.dto.user

import c4.c_2

/**
 * deviceId is fixed per instance, while tokenBody is var and can be replaced on the same object.
 */
data class FirebaseTokenDto (
	@field:c_2("deviceId")
	val deviceId : Long,

	@field:c_2("tokenBody")
	var tokenBody : String
)
