package com.gardavio.artos.dradanix.model.dto.user

import c4.c_2

/**
 * Data class, so equality, hashCode and copy cover all five fields, and all of them must be given
 * and non-null.
 */
data class UserReferenceWithEmailDTO (
        @c_2("email")
        var email: String,
        @c_2("uid")
        var usernameId: String,
        @c_2("callName")
        var callName: String,
        @c_2("email_confirmed")
        var emailConfirmed: Boolean,
        @c_2("login")
        var login: String
)
