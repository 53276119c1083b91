/*
 * Request body for adding users to a layer, each with permission bits.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.layer.user

import com.google.gson.annotations.SerializedName

data class AddLayerUsersRequestDto(
    @SerializedName("users_info")
    val usersWithAuthority: List<UserWithLayerAuthorityDto>
)
