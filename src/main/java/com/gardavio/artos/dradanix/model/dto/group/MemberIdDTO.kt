/*
 * Pair mapped by Gson that names one member id within one group id.
 */
package com.gardavio.artos.dradanix.model.dto.group

import com.google.gson.annotations.SerializedName

data class MemberIdDTO(
        @SerializedName("memberId")
        val memberId: String,

        @SerializedName("groupId")
        val groupId: Long
)
