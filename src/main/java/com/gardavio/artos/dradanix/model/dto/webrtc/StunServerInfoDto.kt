/*
 * Holds one STUN server address, read from the JSON key url.
 */
package com.gardavio.artos.dradanix.model.dto.webrtc

import com.google.gson.annotations.SerializedName

data class StunServerInfoDto(
        @SerializedName("url")
        var url: String
)
