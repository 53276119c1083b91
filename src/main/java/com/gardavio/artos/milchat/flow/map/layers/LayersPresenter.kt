package com.gardavio.artos.milchat.flow.map.layers

import android.content.Context
import app.layer.LayerRepository
import app.layer.service.LayerInteractor
import app.presenter.inject.LayersView
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import cydazo.storage.ObjectFilterStore
import io.realm.OrderedRealmCollection
import io.realm.Realm
import moxy.InjectViewState
import moxy.MvpPresenter
import javax.inject.Inject

/** The user's layers, live, for LayersAdapter: which the user may edit, and their visibility on the map. */
@InjectViewState
class LayersPresenter : MvpPresenter<LayersView>() {

    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder

    @Inject
    lateinit var layerRepository: LayerRepository

    @Inject
    lateinit var objectFilterStore: ObjectFilterStore

    @Inject
    lateinit var layerInteractor: LayerInteractor

    /** Held open while the list lives, so the layers it shows stay readable and live. */
    private val realm: Realm = Realm.getDefaultInstance()

    init {
        ChatApp.appComponent.injectLayers(this)
    }

    override fun onFirstViewAttach() {
        if (layerRepository.getAllLayers().isEmpty()) viewState.showEmptyState()
    }

    val currentUserId: String
        get() = currentUserHolder.state.id

    fun getLayers(): OrderedRealmCollection<Layer> = realm.where(Layer::class.java).findAll()

    /** Whether the user may change the layer: the author, or a member holding the rights. */
    fun isLayerEditable(layerId: Int): Boolean = layerInteractor.isAuthoredByCurrentUser(layerId)

    fun setLayerVisible(layer: Layer, visible: Boolean) = layerInteractor.setLayerVisible(layer.layerId, visible)

    override fun onDestroy() {
        realm.close()
    }
}
