/*
 * Gson payload pairing a single message id with a numeric device id.
 */
package com.gardavio.artos.dradanix.model.dto.message

import com.google.gson.annotations.SerializedName

data class DeliveredMessageDTO(
    @SerializedName("deviceId")
    var deviceId: Long,
    @SerializedName("messageId")
    var messageId: String
)
