/*
 * Groups an optional STUN server and an optional list of TURN servers; either may be null.
 */
package com.gardavio.artos.dradanix.model.dto.webrtc

import com.google.gson.annotations.SerializedName

data class WebRtcConfigDto(
        @SerializedName("stunServer")
        val stunServer: StunServerInfoDto?,
        @SerializedName("turnServers")
        val turnServers: List<TurnServerInfoDto>?
)
