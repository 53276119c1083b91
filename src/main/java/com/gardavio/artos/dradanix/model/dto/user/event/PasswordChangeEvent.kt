/*
 * Carries an old and a new password, each bound to a JSON field via Gson.
 */
package com.gardavio.artos.dradanix.model.dto.user.event

import com.google.gson.annotations.SerializedName

data class PasswordChangeEvent(
        @SerializedName("oldPassword")
        val oldPassword: String,
        @SerializedName("newPassword")
        val newPassword: String
)
