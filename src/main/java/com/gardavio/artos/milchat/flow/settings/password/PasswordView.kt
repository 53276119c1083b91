package com.gardavio.artos.milchat.flow.settings.password

import moxy.MvpView

/**
 * The change-password screen. Strategies are those of PasswordViewState: the change result, a
 * rejected old password and the too-many-attempts notice wait for a view; the rest is skipped.
 */
interface PasswordView : MvpView {
    fun passwordIsChanged()
    fun incorrectOldPassword()
    fun onTooManyAttemptsResult(attemptTime: String?)
    fun setOldPasswordError(error: String)
    fun setNewPasswordError(error: String)
    fun setConfirmPasswordError(error: String)
    fun showMessage(message: String)
    fun showSuccessMessage(message: String)
}
