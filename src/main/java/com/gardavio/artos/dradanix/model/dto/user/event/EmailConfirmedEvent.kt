/*
 * Event payload carrying an email confirmation flag and an optional uid.
 */
package com.gardavio.artos.dradanix.model.dto.user.event

import com.google.gson.annotations.SerializedName

/**
 * The JSON key email_confirmed maps to isEmailConfirmed, and uid defaults to an empty string.
 */
data class EmailConfirmedEvent (
        @SerializedName("email_confirmed")
        var isEmailConfirmed: Boolean,
        @SerializedName("uid")
        var uid: String = ""
)
