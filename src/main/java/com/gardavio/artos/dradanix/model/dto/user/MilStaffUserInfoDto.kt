/*
 * Carries one staff member's email, name, surname, patronymic, position and call name as mutable
 * Gson fields.
 */
package com.gardavio.artos.dradanix.model.dto.user

import com.google.gson.annotations.SerializedName

/**
 * The property dradaNixId is keyed art_net_id in JSON, so renaming the property leaves the wire
 * format unchanged.
 */
data class MilStaffUserInfoDto (
	@field:SerializedName("email")
	var email : String,

	@field:SerializedName("name")
	var name : String,

	@field:SerializedName("surname")
	var surname : String,

	@field:SerializedName("patronymic")
	var patronymic : String,

	@field:SerializedName("position")
	var position : String,

	@field:SerializedName("call_name")
	var callName : String,

	@field:SerializedName("art_net_id")
	var dradaNixId : String
)
