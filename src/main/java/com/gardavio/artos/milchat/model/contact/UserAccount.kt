package com.gardavio.artos.milchat.model.contact

import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO

/**
 * An account signed in on this device, as the account lists show it.
 */
data class UserAccount(
    val userInfo: UserReferenceWithEmailDTO,
    val hasNotification: Boolean = false,
    val isWorkAccount: Boolean = false
)
