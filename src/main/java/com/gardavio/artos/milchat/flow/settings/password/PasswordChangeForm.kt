package com.gardavio.artos.milchat.flow.settings.password

/** The three fields of the change-password form as typed. */
data class PasswordChangeForm(
    val oldPassword: String,
    val newPassword: String,
    val confirmPassword: String
)
