package com.gardavio.artos.milchat.flow.map.layers.search

import com.gardavio.artos.milchat.data.repository.user.UserRepository
import javax.inject.Inject

class LayerSearchPresenter {

    @Inject
    lateinit var userRepository: UserRepository

    /** A layer left locally; the search list shows it gone once this presenter has its view (OwnerView). */
    fun onLayerRemoved() {}

    /** The server deleted a layer; as onLayerRemoved. */
    fun onLayerDeleted() {}
}
