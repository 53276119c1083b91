package com.gardavio.artos.milchat.flow.map.objects

import android.content.Context
import app.cache3.PublicCacheState
import app.layer.LayerMemberStore
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import contacts.UserNameResolver
import javax.inject.Inject

class ObjectsPresenter {

    @Inject
    lateinit var userNameResolver: UserNameResolver

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var layerMemberStore: LayerMemberStore

    @Inject
    lateinit var publicCacheState: PublicCacheState

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder
}
