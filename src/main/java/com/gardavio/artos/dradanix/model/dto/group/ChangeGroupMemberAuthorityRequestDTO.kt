/*
 * Request body asking to change one group member's authority, given as an integer code.
 */
package com.gardavio.artos.dradanix.model.dto.group

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Kotlin also generates a no-argument constructor.
 */
data class ChangeGroupMemberAuthorityRequestDTO(
    @SerializedName("memberId")
    val memberId: String = "",
    @SerializedName("groupId")
    val groupId: Long = 0,
    @SerializedName("authority")
    val authority: Int = 0
)
