/*
 * Gson-mapped, mutable reference to a user by uid and call name; the contact status is NOT_FOUND
 * unless it is set.
 */
package com.gardavio.artos.dradanix.model.dto.user

import com.google.gson.annotations.SerializedName
import com.gardavio.artos.dradanix.model.ContactStatus

data class UserReferenceDTO(
    @SerializedName("uid")
    var usernameId: String,
    @SerializedName("callName")
    var callName: String,
    @SerializedName("contactStatus")
    var contactStatus: ContactStatus = ContactStatus.NOT_FOUND
)
