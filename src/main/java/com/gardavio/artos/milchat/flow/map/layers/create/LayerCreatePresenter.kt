package com.gardavio.artos.milchat.flow.map.layers.create

import android.content.Context
import javax.inject.Inject

class LayerCreatePresenter {

    @Inject
    lateinit var context: Context
}
