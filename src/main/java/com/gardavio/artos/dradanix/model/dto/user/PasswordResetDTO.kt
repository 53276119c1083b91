package com.gardavio.artos.dradanix.model.dto.user

import c4.c_2

/**
 * All three fields are required, and equals and hashCode compare password, uid and token together.
 */
data class PasswordResetDTO (
	@field:c_2("password")
	var password: String,

	@field:c_2("uid")
	var uid: String,

	@field:c_2("token")
	var token: String
)
