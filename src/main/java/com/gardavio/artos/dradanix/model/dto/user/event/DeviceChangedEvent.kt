/*
 * Event payload naming a username and a Long deviceId, with an optional uid.
 */
package com.gardavio.artos.dradanix.model.dto.user.event

import com.google.gson.annotations.SerializedName

/**
 * The uid property defaults to an empty string, so Kotlin constructor calls may leave it out.
 */
data class DeviceChangedEvent (
        @SerializedName("username")
        val username: String,
        @SerializedName("deviceId")
        val deviceId: Long,
        @SerializedName("uid")
        var uid: String = ""
)
