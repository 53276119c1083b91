/*
 * One user id with its layer permission bits, used as an AddLayerUsersRequestDto entry.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.layer.user

import com.google.gson.annotations.SerializedName

data class UserWithLayerAuthorityDto(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("permissions")
    val permissions: Int
)
