package com.gardavio.artos.dradanix.model.dto.group

import c4.c_2

/**
 * authority is a plain Int and, like groupId, defaults to 0.
 */
data class ChangeGroupMemberAuthorityRequestDTO(
    @c_2("memberId")
    val memberId: String = "",
    @c_2("groupId")
    val groupId: Long = 0,
    @c_2("authority")
    val authority: Int = 0
)
