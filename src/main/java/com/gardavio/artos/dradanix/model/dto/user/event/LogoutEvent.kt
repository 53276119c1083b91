package com.gardavio.artos.dradanix.model.dto.user.event

import c4.c_2

/**
 * logoutTime stays a String; no date parsing happens here.
 */
data class LogoutEvent (
        @c_2("userId")
        var userId: String,
        @c_2("date")
        var logoutTime: String
)
