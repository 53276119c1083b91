/*
 * Carries a user reference with its email and confirmation flag; Gson uses each SerializedName key
 * for JSON.
 */
package com.gardavio.artos.dradanix.model.dto.user

import com.google.gson.annotations.SerializedName

/**
 * The JSON key uid maps to usernameId and email_confirmed maps to emailConfirmed.
 */
data class UserReferenceWithEmailDTO (
        @SerializedName("email")
        var email: String,
        @SerializedName("uid")
        var usernameId: String,
        @SerializedName("callName")
        var callName: String,
        @SerializedName("email_confirmed")
        var emailConfirmed: Boolean,
        @SerializedName("login")
        var login: String
)
