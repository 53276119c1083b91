package com.gardavio.artos.milchat.flow.map.maps.broadcasting

import app.geolocation.di.BroadcastStateHolder
import contacts.UserNameResolver
import javax.inject.Inject

class BroadcastLocationMapPresenter {

    @Inject
    lateinit var userNameResolver: UserNameResolver

    @Inject
    lateinit var broadcastStateHolder: BroadcastStateHolder
}
