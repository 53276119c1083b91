package com.gardavio.artos.dradanix.model.dto.user

import c4.c_2

/**
 * All four fields are required and non-null; socialType takes one SocialType value.
 */
data class UserSocialDTO (
        @c_2("email")
        var email: String,
        @c_2("token")
        var token: String,
        @c_2("secret")
        var secret: String,
        @c_2("socialType")
        var socialType: SocialType
)
