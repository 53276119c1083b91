package com.gardavio.artos.dradanix.model.dto.group

import c4.c_2

/**
 * Pairs one memberId with one groupId; both are required and cannot be reassigned.
 */
data class MemberIdDTO(
        @c_2("memberId")
        val memberId: String,

        @c_2("groupId")
        val groupId: Long
)
