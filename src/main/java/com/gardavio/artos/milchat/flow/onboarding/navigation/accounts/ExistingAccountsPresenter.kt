package com.gardavio.artos.milchat.flow.onboarding.navigation.accounts

import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationSettings
import javax.inject.Inject

class ExistingAccountsPresenter {

    @Inject
    lateinit var configurationSettings: ConfigurationSettings

    @Inject
    lateinit var configurationFacade: ConfigurationFacade
}
