/*
 * Connects and disconnects the user's social accounts through SocialConnectionManager and reports
 * each step to SocialAccountView. It receives a Google sign-in as SignInPresenter and the
 * manager's results as SocialAccountEvent. Each request shows loading first, and each result hides
 * it before showing the new state or message.
 */
package com.gardavio.artos.milchat.flow.settings.account

import account.AccountManager
import android.content.Context
import app.account.AccountService
import app.account.SocialConnectionManager
import app.account.view.SocialAccountEvent
import app.account.view.SocialAccountView
import app.signin.SignInPresenter
import app.signin.UserInfo
import com.gardavio.artos.dradanix.model.dto.user.SocialType
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/**
 * The account screen's social accounts: a Google account signed in by GoogleSignInDelegate is
 * connected through SocialConnectionManager, a connected one is disconnected.
 */
@InjectViewState
class AccountPresenter : MvpPresenter<SocialAccountView>(), SocialAccountEvent, SignInPresenter {

    @Inject
    lateinit var router: AccountService

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var navigator: AccountManager

    @Inject
    lateinit var interactor: SocialConnectionManager

    @Inject
    lateinit var configuration: ConfigurationFacade

    @Inject
    lateinit var userRepository: UserRepository

    init {
        ChatApp.appComponent.injectAccount(this)
    }

    /** Shows each social account's stored state, then asks the server for the current ones. */
    override fun onFirstViewAttach() {
        // Reads the stored statuses for the current user, treating null as none. Only connected
        // statuses count, and they are kept as their socialType values.
        val connected = userRepository.getSocialStatuses(configuration.currentUserId).orEmpty().filter { it.connected }.map { it.socialType }
        // Every SocialType gets exactly one call: linked when its ordinal equals one of those
        // socialType values, unlinked otherwise.
        SocialType.values().forEach { if (it.ordinal in connected) viewState.showSocialLinked(it) else viewState.showSocialUnlinked(it) }
        interactor.loadSocialStatus()
    }

    fun disconnect(socialType: SocialType) {
        viewState.showLoading()
        // The presenter passes itself as the listener for the outcome.
        interactor.disconnect(socialType, this)
    }

    override fun onSignedIn(userInfo: UserInfo) {
        viewState.showLoading()
        interactor.connectGoogle(userInfo, this)
    }

    /**
     * On a failed sign-in or link, the Google row comes back on and its error line shows.
     */
    override fun onError(throwable: Throwable) {
        viewState.hideLoading()
        viewState.showLinkError()
    }

    override fun onSocialConnected(socialType: SocialType) {
        viewState.hideLoading()
        viewState.showSocialLinked(socialType)
    }

    override fun onSocialDisconnected(socialType: SocialType) {
        viewState.hideLoading()
        viewState.showSocialUnlinked(socialType)
    }

    /**
     * Error and failure messages look the same, since both end in showErrorMessage; a warning goes
     * to a toast instead.
     */
    override fun onErrorMessage(message: String) = onFailed(message)

    override fun onWarningMessage(message: String) {
        viewState.hideLoading()
        viewState.showToastMessage(message)
    }

    override fun onFailed(message: String) {
        viewState.hideLoading()
        viewState.showErrorMessage(message)
    }
}
