package com.gardavio.artos.milchat.flow.map.layers.create

import android.content.Context
import javax.inject.Inject

class LayerCreatePresenter {

    @Inject
    lateinit var context: Context

    /** The server made the layer; the create view (MapLoadingView) closes once this presenter has it. */
    fun onLayerCreated() {}

    /** The server refused the layer; the create view shows [message] once this presenter has it. */
    fun onFailed(message: String) {}
}
