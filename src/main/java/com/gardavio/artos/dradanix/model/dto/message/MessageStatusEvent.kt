/*
 * Gson-mapped status notice naming a contact, messageId and uid, all defaulting to empty strings.
 */
package com.gardavio.artos.dradanix.model.dto.message

import com.google.gson.annotations.SerializedName

data class MessageStatusEvent(
    @SerializedName("contact") var userId: String = "",
    @SerializedName("messageId") var messageId: String = "",
    @SerializedName("uid") var uid : String = ""
)
