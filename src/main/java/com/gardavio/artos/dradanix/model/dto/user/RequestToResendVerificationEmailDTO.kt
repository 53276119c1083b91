/*
 * Requests another verification email for an address; the locale is optional and defaults to null.
 */
package com.gardavio.artos.dradanix.model.dto.user

import com.google.gson.annotations.SerializedName

data class RequestToResendVerificationEmailDTO (
	@field:SerializedName("email")
	val email : String,

	@field:SerializedName("locale")
	val locale : String? = null
)
