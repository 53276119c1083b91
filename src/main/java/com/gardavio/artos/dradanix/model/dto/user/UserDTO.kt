/*
 * Bundles username, email, password and login for a user request, each a Gson field named after
 * its property.
 */
package com.gardavio.artos.dradanix.model.dto.user

import com.google.gson.annotations.SerializedName

data class UserDTO (
	@field:SerializedName("username")
	var username: String,

	@field:SerializedName("email")
	var email: String,

	@field:SerializedName("password")
	var password: String,

	@field:SerializedName("login")
	var login: String
)
