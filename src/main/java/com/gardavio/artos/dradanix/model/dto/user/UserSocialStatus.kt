/*
 * Pairs a socialType with a connected flag for Gson JSON mapping.
 */
package com.gardavio.artos.dradanix.model.dto.user

import com.google.gson.annotations.SerializedName

/**
 * Both properties are mutable and non-null.
 */
data class UserSocialStatus(
        @SerializedName("socialType")
        var socialType: SocialType,
        @SerializedName("connected")
        var connected: Boolean
)
