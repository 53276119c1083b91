package com.gardavio.artos.dradanix.model.dto.user

import c4.c_2

/**
 * All seven fields are non-null Strings without defaults, so every one must be supplied at
 * construction.
 */
data class MilStaffUserInfoDto (
	@field:c_2("email")
	var email : String,

	@field:c_2("name")
	var name : String,

	@field:c_2("surname")
	var surname : String,

	@field:c_2("patronymic")
	var patronymic : String,

	@field:c_2("position")
	var position : String,

	@field:c_2("call_name")
	var callName : String,

	@field:c_2("art_net_id")
	var dradaNixId : String
)
