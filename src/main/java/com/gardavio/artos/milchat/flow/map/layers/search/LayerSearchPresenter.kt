package com.gardavio.artos.milchat.flow.map.layers.search

import com.gardavio.artos.milchat.data.repository.user.UserRepository
import javax.inject.Inject

class LayerSearchPresenter {

    @Inject
    lateinit var userRepository: UserRepository
}
