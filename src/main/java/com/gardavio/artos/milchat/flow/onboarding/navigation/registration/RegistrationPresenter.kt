/*
 * Checks the three registration fields on the device, sends all three error slots to the view in
 * one call, and talks to the server only when every slot is null. During that request the view
 * shows progress. AuthManager.signUp gets this presenter as its SkipListener, so onSkip or
 * onFailed ends the request by hiding progress and then either opening the sign-in form or showing
 * the server's message. The dependencies are injected in the constructor, so they are set before
 * any of these methods can run.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.registration

import android.content.Context
import app.account.AuthManager
import app.analytics2.InputValidator
import app.input.SkipListener
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import java.util.Locale
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/**
 * Creates an account with login and password. Every field is checked first and shows its own
 * error; once the server has created the account the sign-in form opens.
 */
@InjectViewState
class RegistrationPresenter : MvpPresenter<RegistrationView>(), SkipListener {

    @Inject
    lateinit var userPreferences: AuthManager

    @Inject
    lateinit var context: Context

    init {
        ChatApp.appComponent.injectRegistration(this)
    }

    fun register(login: String, password: String, confirmPassword: String) {
        // isBlank means a login made only of spaces counts as missing, which matches the trim
        // applied before sending.
        val loginError = if (login.isBlank()) context.getString(R.string.login_expected) else null
        val passwordError =
            if (InputValidator.isPasswordAcceptable(password)) null else context.getString(R.string.register_password_acceptable_error)
        // The comparison is exact, so "abc" and "abc " do not match.
        val confirmError = if (confirmPassword == password) null else context.getString(R.string.password_not_match)
        // Called even when all three are null, so errors left from an earlier press are cleared on
        // the form.
        viewState.showErrors(loginError, passwordError, confirmError)
        if (loginError == null && passwordError == null && confirmError == null) {
            viewState.showProgress()
            // Only the login is trimmed; the password goes as typed, and the device language code
            // (for example "en") goes with it.
            userPreferences.signUp(login.trim(), password, Locale.getDefault().language, this)
        }
    }

    override fun onSkip() {
        viewState.hideProgress()
        viewState.openLogin()
    }

    override fun onFailed(message: String) {
        viewState.hideProgress()
        viewState.showMessage(message)
    }
}
