package com.gardavio.artos.dradanix.model.dto.contact

import com.google.gson.annotations.SerializedName

/**
 * userId is annotated "dradanixId", unlike ContactDTO's "dradaNixId" casing.
 */
data class AddContactRequest(
	@SerializedName("dradanixId") val userId: String,
	@SerializedName("callName") val callName: String
)
