/*
 * Holds five field-injected dependencies, from the context to the route importer, and has no
 * methods. The class sets none of them itself, so they are usable only after something injects it.
 */
package com.gardavio.artos.milchat.flow.map.maps

import android.content.Context
import app.map.io.RouteImporter
import app.mapevent.MapModeHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import contacts.UserNameResolver
import javax.inject.Inject

class MapBasePresenter {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    @Inject
    lateinit var mapModeHolder: MapModeHolder

    @Inject
    lateinit var userNameResolver: UserNameResolver

    @Inject
    lateinit var routeImporter: RouteImporter
}
