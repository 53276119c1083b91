package com.gardavio.artos.milchat.flow.map.maps.map_selection

import android.content.Context
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject

class MapSelectorDialogPresenter {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var configurationFacade: ConfigurationFacade
}
