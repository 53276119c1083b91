package com.gardavio.artos.dradanix.model.dto.contact

import c4.c_2

/**
 * userId is annotated "dradanixId", unlike ContactDTO's "dradaNixId" casing.
 */
data class AddContactRequest(
	@c_2("dradanixId") val userId: String,
	@c_2("callName") val callName: String
)
