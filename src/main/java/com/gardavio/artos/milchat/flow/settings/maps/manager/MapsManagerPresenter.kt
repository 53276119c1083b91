package com.gardavio.artos.milchat.flow.settings.maps.manager

import android.content.Context
import app.map.store.MapInfoCache
import app.maps.MapEventService
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject

class MapsManagerPresenter {

    @Inject
    lateinit var configuration: AppConfiguration

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var mapInfoCache: MapInfoCache

    @Inject
    lateinit var mapEventService: MapEventService

    @Inject
    lateinit var configurationFacade: ConfigurationFacade
}
