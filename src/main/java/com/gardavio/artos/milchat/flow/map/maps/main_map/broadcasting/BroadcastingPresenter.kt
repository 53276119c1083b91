package com.gardavio.artos.milchat.flow.map.maps.main_map.broadcasting

import android.content.Context
import app.geolocation.di.BroadcastStateHolder
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import contacts.UserNameResolver
import javax.inject.Inject

class BroadcastingPresenter {

    @Inject
    lateinit var userNameResolver: UserNameResolver

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var broadcastStateHolder: BroadcastStateHolder

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder
}
