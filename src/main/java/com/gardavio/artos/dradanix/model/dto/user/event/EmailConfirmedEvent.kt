package com.gardavio.artos.dradanix.model.dto.user.event

import c4.c_2

/**
 * uid has a default and is var, so it can be assigned after construction.
 */
data class EmailConfirmedEvent (
        @c_2("email_confirmed")
        var isEmailConfirmed: Boolean,
        @c_2("uid")
        var uid: String = ""
)
