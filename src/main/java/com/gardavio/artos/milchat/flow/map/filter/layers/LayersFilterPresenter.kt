package com.gardavio.artos.milchat.flow.map.filter.layers

import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject

class LayersFilterPresenter {

    @Inject
    lateinit var configurationFacade: ConfigurationFacade
}
