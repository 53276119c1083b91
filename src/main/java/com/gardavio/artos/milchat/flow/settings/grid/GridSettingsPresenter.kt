/*
 * Holds two injected fields, a ConfigurationHolder and a ConfigurationFacade, and declares no
 * methods or constructor logic.
 */
package com.gardavio.artos.milchat.flow.settings.grid

import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import javax.inject.Inject

class GridSettingsPresenter {

    @Inject
    lateinit var configurationHolder: ConfigurationHolder

    @Inject
    lateinit var configurationFacade: ConfigurationFacade
}
