package com.gardavio.artos.milchat.flow.settings.maps.manager.store

import android.content.Context
import app.map.store.MapInfoCache
import app.maps.MapEventService
import javax.inject.Inject

class MapStorePresenter {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var interactor: MapInfoCache

    @Inject
    lateinit var mapper: MapEventService
}
