package com.gardavio.artos.milchat.flow.map.layers

import android.content.Context
import app.layer.LayerRepository
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import cydazo.storage.ObjectFilterStore
import javax.inject.Inject

class LayersPresenter {

    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder

    @Inject
    lateinit var layerRepository: LayerRepository

    @Inject
    lateinit var objectFilterStore: ObjectFilterStore
}
