package com.gardavio.artos.milchat.flow.onboarding.navigation.accounts

import app.account.AccountService
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.contact.UserAccount
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationSettings
import javax.inject.Inject

/** The accounts kept on this device, offered at the onboarding's start; one of them is taken up again. */
class ExistingAccountsPresenter {

    @Inject
    lateinit var configurationSettings: ConfigurationSettings

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    @Inject
    lateinit var accountService: AccountService

    init {
        ChatApp.appComponent.injectExistingAccounts(this)
    }

    val accounts: List<UserAccount> get() = configurationFacade.userAccounts

    /** The account becomes the current one: its settings, server, realm and connection. */
    fun selectAccount(userId: String) = accountService.changeAccount(userId)
}
