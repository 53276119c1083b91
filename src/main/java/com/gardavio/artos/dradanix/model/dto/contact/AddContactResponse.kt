/*
 * Gson-mapped reply to adding a contact: the contact's id, call name and ContactStatus.
 */
package com.gardavio.artos.dradanix.model.dto.contact

import com.google.gson.annotations.SerializedName

import com.gardavio.artos.dradanix.model.ContactStatus

data class AddContactResponse(
	@SerializedName("dradanixId") val userId: String,
	@SerializedName("callName") val callName: String,
	@SerializedName("status") val status: ContactStatus
)
