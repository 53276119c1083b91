package com.gardavio.artos.dradanix.model.dto.contact

import c4.c_2

import com.gardavio.artos.dradanix.model.ContactStatus

/**
 * Same annotated fields as AddContactRequest, plus a ContactStatus status.
 */
data class AddContactResponse(
	@c_2("dradanixId") val userId: String,
	@c_2("callName") val callName: String,
	@c_2("status") val status: ContactStatus
)
