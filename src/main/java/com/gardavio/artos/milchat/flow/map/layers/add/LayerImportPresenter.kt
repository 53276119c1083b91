package com.gardavio.artos.milchat.flow.map.layers.add

import android.content.Context
import contacts.UserNameResolver
import javax.inject.Inject

class LayerImportPresenter {

    @Inject
    lateinit var layerRepository: UserNameResolver

    @Inject
    lateinit var context: Context
}
