/*
 * Gson request body that applies one authority value to a set of members in one group.
 */
package com.gardavio.artos.dradanix.model.dto.group

import com.google.gson.annotations.SerializedName

data class GroupAuthorityChangeRequest (
    @SerializedName("members")
    val members: Collection<String>,
    @SerializedName("groupId")
    val groupId: Long,
    @SerializedName("authority")
    val authority: Int)
