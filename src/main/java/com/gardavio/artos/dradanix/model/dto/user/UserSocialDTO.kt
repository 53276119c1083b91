/*
 * Bundles an email, token, secret and socialType into one Gson-serialized payload keyed by
 * SerializedName.
 */
package com.gardavio.artos.dradanix.model.dto.user

import com.google.gson.annotations.SerializedName

/**
 * All four properties are non-null, so Kotlin callers must supply each one.
 */
data class UserSocialDTO (
        @SerializedName("email")
        var email: String,
        @SerializedName("token")
        var token: String,
        @SerializedName("secret")
        var secret: String,
        @SerializedName("socialType")
        var socialType: SocialType
)
