package com.gardavio.artos.milchat.flow.map.layers.create

import android.content.Context
import app.analytics2.InputValidator
import app.layer.service.LayerCreator
import app.layer.service.LayerInteractor
import app.mapview.LayerCreateView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import moxy.InjectViewState
import moxy.MvpPresenter
import javax.inject.Inject

/** Creates a layer on the coordinator, shared with the contacts picked for it (LayerCreator's sets). */
@InjectViewState
class LayerCreatePresenter : MvpPresenter<LayerCreateView>() {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var layerRepository: LayerCreator

    @Inject
    lateinit var authRepository: LayerInteractor

    private var title = ""

    init {
        ChatApp.appComponent.injectLayerCreate(this)
    }

    fun createLayer(title: String, description: String) {
        if (!InputValidator.isValidTitle(title)) {
            viewState.showMessage(context.getString(R.string.error_invalid_name))
            return
        }
        this.title = title.trim()
        viewState.blockCreateButton()
        layerRepository.createLayer(this.title, description.trim(), this)
    }

    /** The server made the layer; the create view (LayerCreateView) closes once this presenter has it. */
    fun onLayerCreated() {
        viewState.showSuccessMessage(context.getString(R.string.layer_created, title))
        viewState.layerCreated()
    }

    /** The server refused the layer; the create view shows [message] once this presenter has it. */
    fun onFailed(message: String) {
        viewState.unblockCreateButton()
        viewState.showMessage(message)
    }
}
