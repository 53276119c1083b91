/*
 * Holds six @Inject lateinit dependencies and has no methods; an injector must set each field
 * before it is read, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.gardavio.artos.milchat.flow.map.objects.search

import android.content.Context
import app.cache3.PublicCacheState
import app.layer.LayerMemberStore
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import contacts.UserNameResolver
import javax.inject.Inject

class ObjectSearchPresenter {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var userRepository: CurrentUserHolder

    @Inject
    lateinit var router: UserNameResolver

    @Inject
    lateinit var configuration: ConfigurationFacade

    @Inject
    lateinit var objectRepository: PublicCacheState

    @Inject
    lateinit var mapper: LayerMemberStore
}
