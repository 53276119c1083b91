/*
 * Request body mapped by Gson that carries one group id and the member ids to add to that group.
 */
package com.gardavio.artos.dradanix.model.dto.group

import com.google.gson.annotations.SerializedName

data class GroupAddMemberRequest(
        @SerializedName("members")
        val members: Collection<String>,

        @SerializedName("groupId")
        val groupId: Long
)
