/*
 * Holds only a lateinit configuration facade; nothing in this class reads or assigns it.
 */
package com.gardavio.artos.milchat.flow.map.maps.search

import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject

class SearchByCoordinatesPresenter {

    @Inject
    lateinit var configuration: ConfigurationFacade
}
