/*
 * Lists the URLs of one TURN server entry, with username and password allowed to be null.
 */
package com.gardavio.artos.dradanix.model.dto.webrtc

import com.google.gson.annotations.SerializedName

data class TurnServerInfoDto(
        @SerializedName("urls")
        val urls: List<String>,
        @SerializedName("username")
        val username: String?,
        @SerializedName("password")
        val password: String?
)
