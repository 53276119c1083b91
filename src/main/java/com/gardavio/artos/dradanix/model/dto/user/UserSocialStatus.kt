package com.gardavio.artos.dradanix.model.dto.user

import c4.c_2

/**
 * Pairs one SocialType with whether it is connected.
 */
data class UserSocialStatus(
        @c_2("socialType")
        var socialType: SocialType,
        @c_2("connected")
        var connected: Boolean
)
