package com.gardavio.artos.dradanix.model.dto.user

import c4.c_2

/**
 * email and login are separate fields, and all four are required, non-null and mutable.
 */
data class UserDTO (
	@field:c_2("username")
	var username: String,

	@field:c_2("email")
	var email: String,

	@field:c_2("password")
	var password: String,

	@field:c_2("login")
	var login: String
)
