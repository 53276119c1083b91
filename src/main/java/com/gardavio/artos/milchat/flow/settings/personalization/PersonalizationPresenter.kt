package com.gardavio.artos.milchat.flow.settings.personalization

import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject

class PersonalizationPresenter {

    @Inject
    lateinit var configurationFacade: ConfigurationFacade
}
