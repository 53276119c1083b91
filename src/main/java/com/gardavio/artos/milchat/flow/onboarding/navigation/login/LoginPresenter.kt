package com.gardavio.artos.milchat.flow.onboarding.navigation.login

import account.AccountManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.account.AccountService
import app.account.AuthManager
import app.analytics2.InputValidator
import app.input.RefreshListener
import app.socket.WebSocketReconnectService
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import flow.login.BroadcastingView
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/**
 * Signs in with login and password. Both fields are checked first; after the server accepts them
 * the account is loaded and the app starts, or personalization opens for an account without a
 * call name.
 */
@InjectViewState
class LoginPresenter : MvpPresenter<BroadcastingView>(), RefreshListener {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var accountService: AccountService

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var webSocketReconnectService: WebSocketReconnectService

    private val mainThread = Handler(Looper.getMainLooper())

    init {
        ChatApp.appComponent.injectLogin(this)
    }

    fun login(login: String, password: String) {
        val trimmedLogin = login.trim()
        val loginValid = trimmedLogin.isNotEmpty()
        if (loginValid) viewState.showNoConnection()
        else viewState.showBroadcastError(context.getString(R.string.login_expected))

        val passwordValid = password.length >= InputValidator.minPasswordLength
        if (passwordValid) viewState.showListProgress()
        else viewState.showBroadcastMessage(context.getString(R.string.register_password_form_hint))

        if (loginValid && passwordValid) {
            viewState.showProgress()
            authManager.signIn(trimmedLogin, password, false, this)
        }
    }

    /** The token is stored: the account is loaded before the app opens. */
    override fun onRefresh() {
        accountService.updateMe {
            mainThread.post {
                webSocketReconnectService.enableReconnect()
                viewState.hideProgress()
                if (accountManager.hasCallName()) viewState.showContent() else viewState.showEmptyState()
            }
        }
    }

    override fun onFailed(message: String) {
        viewState.hideProgress()
        viewState.showMessage(message)
    }
}
