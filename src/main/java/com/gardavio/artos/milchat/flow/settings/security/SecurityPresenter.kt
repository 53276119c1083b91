package com.gardavio.artos.milchat.flow.settings.security

import account.AccountManager
import app.account.view.SocialAccountEvent
import app.ui.common.BaseView
import com.gardavio.artos.dradanix.model.dto.user.SocialType
import com.gardavio.artos.milchat.app.ChatApp
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/** The security screen: deletes the account after its password; the app then leaves for the onboarding. */
@InjectViewState
class SecurityPresenter : MvpPresenter<BaseView>(), SocialAccountEvent {

    @Inject
    lateinit var accountManager: AccountManager

    init {
        ChatApp.appComponent.injectSecurity(this)
    }

    fun deleteAccount(password: String) = accountManager.deleteAccount(password, this)

    override fun onErrorMessage(message: String) = viewState.showErrorMessage(message)

    override fun onWarningMessage(message: String) = viewState.showNewMessageAlert(message)

    /** The password did not match (AccountManager hands on the status code). */
    override fun onFailed(message: String) = viewState.showMessageRes(com.gardavio.artos.milchat.R.string.invalid_password)

    override fun onSocialConnected(socialType: SocialType) = Unit

    override fun onSocialDisconnected(socialType: SocialType) = Unit
}
