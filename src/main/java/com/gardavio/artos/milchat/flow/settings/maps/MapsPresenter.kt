/*
 * Holds two injected fields, a ConfigurationFacade and a WeatherRepository, and declares no
 * methods.
 */
package com.gardavio.artos.milchat.flow.settings.maps

import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import weather.WeatherRepository
import javax.inject.Inject

class MapsPresenter {

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    @Inject
    lateinit var weatherRepository: WeatherRepository
}
