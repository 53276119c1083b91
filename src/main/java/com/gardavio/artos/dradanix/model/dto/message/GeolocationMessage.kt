/*
 * Gson model of one message for a device; type and registration id default to 0, device id is
 * required, and content may be null.
 */
package com.gardavio.artos.dradanix.model.dto.message

import com.google.gson.annotations.SerializedName

class GeolocationMessage(
        @SerializedName("type")
        var type: Int = 0,
        @SerializedName("destinationDeviceId")
        var destinationDeviceId: Int,
        @SerializedName("destinationRegistrationId")
        var destinationRegistrationId: Int = 0,
        @SerializedName("content")
        var content: String?
)
