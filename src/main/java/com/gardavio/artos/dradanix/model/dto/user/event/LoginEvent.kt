package com.gardavio.artos.dradanix.model.dto.user.event

import c4.c_2

/**
 * Carries only the user id, as a String.
 */
data class LoginEvent (
        @c_2("userId")
        var userId: String
)
