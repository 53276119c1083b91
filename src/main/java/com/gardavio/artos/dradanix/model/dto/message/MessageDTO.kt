/*
 * Gson-mapped pair of contact and encrGmObj content, with groupId defaulting to -1 when unset.
 */
package com.gardavio.artos.dradanix.model.dto.message

import com.google.gson.annotations.SerializedName

data class MessageDTO(
    @SerializedName("contact") var userId: String = "",
    @SerializedName("encrGmObj") var content: String = "",
    @SerializedName("groupId") var groupId: Long = -1


)
