/*
 * Declares six lateinit fields marked @Inject and no methods. As with any Kotlin lateinit
 * property, reading one before it is assigned throws UninitializedPropertyAccessException.
 */
package com.gardavio.artos.milchat.flow.map.objects.preview

import app.coordinate.CoordinateFormatter
import app.layer.LayerMemberStore
import app.layer.LayerRepository
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import contacts.UserNameResolver
import cydazo.storage.CydaZoTargetDao
import javax.inject.Inject

class ObjectPreviewPresenter {

    @Inject
    lateinit var userNameResolver: UserNameResolver

    @Inject
    lateinit var coordinateFormatter: CoordinateFormatter

    @Inject
    lateinit var layerMemberStore: LayerMemberStore

    @Inject
    lateinit var layerRepository: LayerRepository

    @Inject
    lateinit var cydaZoTargetDao: CydaZoTargetDao

    @Inject
    lateinit var userRepository: UserRepository
}
