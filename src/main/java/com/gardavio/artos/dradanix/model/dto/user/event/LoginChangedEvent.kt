package com.gardavio.artos.dradanix.model.dto.user.event

import c4.c_2

/**
 * The login field holds a Boolean, not a login string.
 */
data class LoginChangedEvent (
        @c_2("login")
        var login: Boolean

)
