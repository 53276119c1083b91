/*
 * Layer member with its user id, permission bits and call name.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.layer.user

import com.google.gson.annotations.SerializedName

/**
 * The default of 0 sets no PermissionMasks bit.
 */
data class LayerUserInfoDto(
    @SerializedName("id")
    val userId: String,
    @SerializedName("permissions")
    val permissions: Int = 0,
    @SerializedName("call_name")
    val callName: String
)
