/*
 * A sender id paired with plain message text, both defaulting to empty strings.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.message

import com.google.gson.annotations.SerializedName

data class SimpleMessageDto(
    @SerializedName("sender")
    var senderId: String = "",
    @SerializedName("message")
    var message: String = ""

)
