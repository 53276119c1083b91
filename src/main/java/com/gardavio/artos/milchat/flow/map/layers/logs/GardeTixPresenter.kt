package com.gardavio.artos.milchat.flow.map.layers.logs

import android.content.Context
import app.layer.LayerRepository
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import contacts.UserNameResolver
import cydazo.storage.CydaZoTargetDao
import javax.inject.Inject

class GardeTixPresenter {

    @Inject
    lateinit var logsInteractor: UserNameResolver

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var preferences: LayerRepository

    @Inject
    lateinit var settings: CydaZoTargetDao

    @Inject
    lateinit var userRepository: CurrentUserHolder
}
