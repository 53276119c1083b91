/*
 * Holds four lateinit fields marked for injection and no methods, so nothing in this class reads
 * or sets them.
 */
package com.gardavio.artos.milchat.flow.map.objects.multiselect

import android.content.Context
import app.layer.LayerMemberStore
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import contacts.UserNameResolver
import javax.inject.Inject

class MultiSelectObjectsPresenter {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var userNameResolver: UserNameResolver

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var layerMemberStore: LayerMemberStore
}
