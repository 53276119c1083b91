/*
 * Holds seven @Inject lateinit dependencies and has no methods; an injector must set each one
 * before it is read, since an unset lateinit throws UninitializedPropertyAccessException.
 */
package com.gardavio.artos.milchat.flow.map.tracks

import android.content.Context
import app.map.io.RouteImporter
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.track.TrackFileManager
import contacts.UserNameResolver
import javax.inject.Inject

class TracksPresenter {

    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var userNameResolver: UserNameResolver

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var routeImporter: RouteImporter

    @Inject
    lateinit var trackFileManager: TrackFileManager

    /**
     * Its type is ConfigurationFacade, the same type ObjectSearchPresenter injects as
     * configuration.
     */
    @Inject
    lateinit var userConfigurationManager: ConfigurationFacade

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder
}
