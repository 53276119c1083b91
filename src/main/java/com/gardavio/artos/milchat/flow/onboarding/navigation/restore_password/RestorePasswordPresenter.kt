/*
 * The login entered in step one is stored so that step two can send it with the token.
 * requestToken must run before resetPassword on the same presenter, or the initial login value is
 * sent. Both server calls show progress and pass a callback built by callback(). That callback
 * always hides progress, then runs the given success action or shows the server's message.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.restore_password

import account.AccountManager
import android.content.Context
import app.account.AuthManager
import app.analytics2.InputValidator
import app.input.ResultCallback
import app.password.RestorePasswordView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import java.util.Locale
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/**
 * Password restore (the sign-in form's link): the server mails a token for the login or e-mail,
 * and the token sets a new password.
 */
@InjectViewState
class RestorePasswordPresenter : MvpPresenter<RestorePasswordView>() {

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    /** The login or e-mail the token was asked for. */
    private var login = ""

    init {
        ChatApp.appComponent.injectRestorePassword(this)
    }

    fun requestToken(login: String) {
        // Stored trimmed, so the same value goes to both server calls.
        this.login = login.trim()
        viewState.showProgress()
        // On success the view moves to the token step. On failure it stays on the first step with
        // a message.
        authManager.refreshPassword(this.login, Locale.getDefault().language, callback { viewState.navigateToNextStep() })
    }

    /**
     * The checks run in order, and the first that fails returns. If the password is acceptable but
     * the confirmation differs, only the confirmation error is set, and nothing is sent.
     */
    fun resetPassword(token: String, password: String, confirmation: String) {
        if (!InputValidator.isPasswordAcceptable(password)) {
            viewState.setNewPasswordError(context.getString(R.string.register_password_acceptable_error))
            return
        }
        if (password != confirmation) {
            viewState.setConfirmPasswordError(context.getString(R.string.password_not_match))
            return
        }
        // Reached only when both checks pass, so the errors are cleared only before a real
        // request.
        viewState.passwordConfirmed()
        viewState.showProgress()
        // The token is trimmed, but the password is sent as typed.
        authManager.resetPassword(login, password, token.trim(), callback { viewState.showSuccessDialog() })
    }

    /**
     * A new callback is made for each request. onSuccess first hides progress and then runs the
     * action passed in.
     */
    private fun callback(onSuccess: () -> Unit) = object : ResultCallback {
        override fun onSuccess() {
            viewState.hideProgress()
            onSuccess()
        }

        override fun onFailed(message: String) {
            viewState.hideProgress()
            viewState.showErrorMessage(message)
        }
    }
}
