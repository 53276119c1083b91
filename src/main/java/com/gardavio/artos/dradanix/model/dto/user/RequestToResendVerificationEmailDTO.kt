package com.gardavio.artos.dradanix.model.dto.user

import c4.c_2

/**
 * locale defaults to null, so a request can be built from email alone.
 */
data class RequestToResendVerificationEmailDTO (
	@field:c_2("email")
	val email : String,

	@field:c_2("locale")
	val locale : String? = null
)
