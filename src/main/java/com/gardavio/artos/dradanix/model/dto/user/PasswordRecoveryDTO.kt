/*
 * Gson serializes this password recovery request as an email address and a captcha token.
 */
package com.gardavio.artos.dradanix.model.dto.user

import com.google.gson.annotations.SerializedName

data class PasswordRecoveryDTO(
        @SerializedName("email")
        var email: String,

        @SerializedName("captchaToken")
        var captchaToken: String
)
