package com.gardavio.artos.milchat.flow.map.filter.layers

import app.layer.service.LayerInteractor
import app.layers.ui.LayerListView
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/** The layers tab of the map filter: the user's layers, each shown on the map or hidden (app.layers.ui.LayerAdapter). */
@InjectViewState
class LayersFilterPresenter : MvpPresenter<LayerListView>() {

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    @Inject
    lateinit var layerInteractor: LayerInteractor

    init {
        ChatApp.appComponent.injectLayersFilter(this)
    }

    override fun onFirstViewAttach() {
        viewState.showLayers(layerInteractor.getLayers)
    }

    /** The row keeps the layer it was bound with, so the stored visibility is the one toggled. */
    fun toggleVisibility(layer: Layer) {
        layerInteractor.setLayerVisible(layer.layerId, !layerInteractor.isVisible(layer.layerId))
        layerInteractor.getLayer(layer.layerId)?.let { viewState.showLayerToggled(it) }
    }
}
