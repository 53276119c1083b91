/*
 * Plural form for one device: the messages set is serialized under the JSON key messageIds.
 */
package com.gardavio.artos.dradanix.model.dto.message

import com.google.gson.annotations.SerializedName

data class DeliveredMessagesDTO(
    @SerializedName("deviceId")
    var deviceId: Long,
    @SerializedName("messageIds")
    var messages: Set<String>
)
