package com.gardavio.artos.milchat.flow.map.maps.main_map

import android.content.Context
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import contacts.UserNameResolver
import weather.WeatherRepository
import javax.inject.Inject

class MapPresenter {

    @Inject
    lateinit var userNameResolver: UserNameResolver

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder

    @Inject
    lateinit var weatherRepository: WeatherRepository
}
