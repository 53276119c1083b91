/*
 * Bundles a new password with the uid and token sent in a reset request.
 */
package com.gardavio.artos.dradanix.model.dto.user

import com.google.gson.annotations.SerializedName

data class PasswordResetDTO (
	@field:SerializedName("password")
	var password: String,

	@field:SerializedName("uid")
	var uid: String,

	@field:SerializedName("token")
	var token: String
)
