/*
 * Gson body grouping GeolocationMessage entries under one destination string; both fields are
 * nullable.
 */
package com.gardavio.artos.dradanix.model.dto.message

import com.google.gson.annotations.SerializedName

class BroadcastMessageDTO(
        @SerializedName("destination")
        var destination: String?,
        @SerializedName("messages")
        var messages: List<GeolocationMessage>?
)
