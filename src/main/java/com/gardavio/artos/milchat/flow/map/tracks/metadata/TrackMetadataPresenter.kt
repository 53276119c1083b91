/*
 * Holds an injected Context and ConfigurationFacade and has no methods; both are lateinit and
 * throw if read before being set.
 */
package com.gardavio.artos.milchat.flow.map.tracks.metadata

import android.content.Context
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject

class TrackMetadataPresenter {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var configurationFacade: ConfigurationFacade
}
