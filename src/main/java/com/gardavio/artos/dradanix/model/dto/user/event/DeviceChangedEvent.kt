package com.gardavio.artos.dradanix.model.dto.user.event

import c4.c_2

/**
 * uid has a default, so the event can be built from username and deviceId alone, and it is var so
 * it can be set afterwards.
 */
data class DeviceChangedEvent (
        @c_2("username")
        val username: String,
        @c_2("deviceId")
        val deviceId: Long,
        @c_2("uid")
        var uid: String = ""
)
